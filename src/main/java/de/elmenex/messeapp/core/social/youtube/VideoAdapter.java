/*
 * Supplies rows for the video list and opens the tapped video. Each row shows title, description,
 * formatted date and, when present, a thumbnail loaded through ImageLoader; onItemClick looks up
 * the same position and passes its URL to ListViewHelper.openVideo.
 */
package de.elmenex.messeapp.core.social.youtube;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;
import de.elmenex.messeapp.core.tools.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for the YouTube video list.
 */
public class VideoAdapter extends ArrayAdapter implements AdapterView.OnItemClickListener {
	/**
	 * The same list given to ArrayAdapter, so the adapter's count and the positions used here
	 * agree.
	 */
	private final ArrayList videos;

	/**
	 * Constructor
	 * 
	 * @param videos items to show
	 */
	public VideoAdapter(ArrayList videos) {
		super(ActivityHolder.getCurrentActivity(), Layouts.youtube_item, videos);
		this.videos = videos;
	}

	/**
	 * Inflates a row showing title, description, date and thumbnail of a video.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every call inflates a new row.
		View rowView = AppUtils.getLayoutInflater().inflate(Layouts.youtube_item, parent, false);
		TextView videoTxt = (TextView) rowView.findViewById(ViewIds.tvYoutubeTitle);
		TextView newsTxt = (TextView) rowView.findViewById(ViewIds.listitem_newsdescription);
		TextView dateTxt = (TextView) rowView.findViewById(ViewIds.listitem_publishdate);
		ImageView imageView = (ImageView) rowView.findViewById(ViewIds.ivYoutubeThumb);

		VideoItem videoItem = (VideoItem) videos.get(position);
		videoTxt.setText(videoItem.title);
		newsTxt.setText(videoItem.description);
		dateTxt.setText(videoItem.getPublishDate());

		// Without a thumbnail URL the image view keeps what the layout gives it.
		if (videoItem.thumbnailUrl != null)
			ImageLoader.getInstance().displayImage(videoItem.thumbnailUrl, imageView);

		return rowView;
	}

	/**
	 * Open URL of the clicked list position
	 * 
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Each check ends in a toast instead of an exception: a null list, a null entry, or an
		// item without a link.
		if (videos == null) {
			AppUtils.showShortToast("Youtube: no items");
			return;
		}

		VideoItem vi = (VideoItem) videos.get(position);
		if (vi == null) {
			AppUtils.showShortToast("Youtube: no item at position " + position);
			return;
		}

		String videoUrl = vi.videoUrl;
		if (videoUrl == null) {
			AppUtils.showShortToast("Youtube: no video at position " + position);
			return;
		}

		ListViewHelper.openVideo(videoUrl);
	}
}
