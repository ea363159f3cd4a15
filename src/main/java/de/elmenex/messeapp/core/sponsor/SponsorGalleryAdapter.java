/*
 * Feeds a Gallery with sponsor images that repeat endlessly: it claims Integer.MAX_VALUE items and
 * maps every position onto the sponsor list by remainder. Each view is a fresh ImageView whose
 * decoded bitmap is scaled to the configured height while keeping its aspect ratio. The sponsor
 * list is the controller's list, passed in by reference, and must be non-empty because wrapping
 * divides by its size.
 */
package de.elmenex.messeapp.core.sponsor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import de.elmenex.messeapp.core.tools.AppUtils;

import java.util.List;

public class SponsorGalleryAdapter extends BaseAdapter {

	private Context context = null;
	private int height;
	private List sponsors;

	public SponsorGalleryAdapter(Context context, int height, List sponsors) {

		this.context = context;
		this.height = height;
		this.sponsors = sponsors;
	}
	
	@Override
	public int getCount() {
		// Makes the gallery look endless; GalleryFlingRunnable and the controller start near the
		// middle so scrolling rarely reaches either end.
		return Integer.MAX_VALUE;
	}
	
	@Override
	public Object getItem(int position) {
		return getSponsor(position);
	}
	
	public SponsorInfo getSponsor(int position) {
		return (SponsorInfo)sponsors.get(wrapPosition(position));
	}
	
	/**
	 * Brings sponsor-position in allowed range, we wrap around as necessary.
	 */
	private int wrapPosition(int x) {
		
		// With 3 sponsors, position 1073741824 maps to 1073741824 % 3 = 1, the second sponsor.
		return x % sponsors.size();
	}

	@Override
	public long getItemId(int position) {
		// The raw position, not the wrapped one, so each virtual slot keeps its own id.
		return position;
	}
	
	//	create new views on the fly, so we're not confined to number of images in list
	@Override
	public View getView(int x, View convertView, ViewGroup parent) {
	    
		SponsorInfo info = (SponsorInfo)sponsors.get(wrapPosition(x));
		
	    // Image paths are stored relative to the app files directory.
	    Bitmap sponsorImage = BitmapFactory.decodeFile( AppUtils.getFilesPath() + info.imagePath );

	    ImageView sponsorImageView = new ImageView(context);
	    
	    if (sponsorImage != null) {
	    	
			sponsorImageView.setImageBitmap(sponsorImage);

			// scale by percentage to a residual height, so forms vary but dimensions don't...
			int originalHeight = sponsorImageView.getDrawable().getIntrinsicHeight();
			int originalWidth = sponsorImageView.getDrawable().getIntrinsicWidth();

			// Example: a 400x100 image with height 200 gives percent 2.0, so the view becomes
			// 800x200.
			double percent = (double)this.height / (double)originalHeight;

			int residualWidth = (int)( (double)originalWidth * percent );
			int residualHeight = (int)( (double)originalHeight * percent );

            // The scaled width is written back onto the shared SponsorInfo object.
            info.width = residualWidth;
			sponsorImageView.setLayoutParams(new Gallery.LayoutParams(residualWidth, residualHeight));
	    }
	    // When decoding fails an empty ImageView without layout params is returned.
	    return sponsorImageView;
	}
}
