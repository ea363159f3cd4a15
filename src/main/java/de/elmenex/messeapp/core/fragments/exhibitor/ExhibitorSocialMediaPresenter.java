/*
 * Shows a bar of social network icons for one exhibitor. bind() sets up one icon per channel: the
 * active drawable with a click listener when the exhibitor has a URL for that channel, the
 * inactive variant otherwise. The bar is visible only when the app config enables it and at least
 * one channel has a URL. Clicks go through SocialMediaClickListener back to openChannel, which
 * records a screen view and then opens the URL in the current activity.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.Endpoint;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class ExhibitorSocialMediaPresenter implements ExhibitorTitleView{
	
	Exhibitor exhibitor;
	View rootView;
	static final String TAG = "ExhibitorSocialMediaPresenter";
	

	public ExhibitorSocialMediaPresenter(Exhibitor exhibitor, LinearLayout container) {
		this.exhibitor = exhibitor;
		
		LayoutInflater inflater = AppUtils.getLayoutInflater();
		View rootView = inflater.inflate(Layouts.exhibitor_detail_block_socialmedia, container, false);
		this.rootView = rootView;
		
		container.addView(rootView);
	}
	
	
	public View getView() {
		return rootView;
	}
	

	@Override
	public void bind() {
		try {			
			
			boolean icon = false;
			// The non-short-circuit |= makes every bindSocialIcon call run, so all seven icons get
			// a drawable even after the first hit; for example, a lone twitter URL still leaves
			// icon true.
			icon |= bindSocialIcon(exhibitor.facebook, ViewIds.ivFacebook, "facebook");
			icon |= bindSocialIcon(exhibitor.xing, ViewIds.ivXing, "xing");
			icon |= bindSocialIcon(exhibitor.linkedIn, ViewIds.ivLinkedin, "linkedin");
			icon |= bindSocialIcon(exhibitor.twitter, ViewIds.ivTwitter, "twitter");
			icon |= bindSocialIcon(exhibitor.googlePlus, ViewIds.ivGoogle, "google");
			icon |= bindSocialIcon(exhibitor.youtube, ViewIds.ivYoutube, "youtube");
			icon |= bindSocialIcon(exhibitor.pinterest, ViewIds.ivPinterest, "pinterest");
			
			if (AppConfig.getInstance().showSocialBar && icon) { 
				rootView.setVisibility(View.VISIBLE);
			} else {
				rootView.setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			Log.e(TAG, "init failed: " + e.getLocalizedMessage());
		}
	}


	/**
	 * @return Returns true if the given url was neither null nor empty.
	 */
	private boolean bindSocialIcon(String channelUrl, int iconViewId, String iconName) {
		ImageView iconView = (ImageView) rootView.findViewById(iconViewId);

		boolean hasUrl = channelUrl != null && !"".equals(channelUrl);

		if (hasUrl) { // active icon
			iconView.setImageDrawable(AppUtils.getDrawableByName(iconName));
			iconView.setOnClickListener(new SocialMediaClickListener(this, channelUrl));
		} else { // inactive icon
			// Inactive icons get no click listener, and their drawable name is the channel name
			// plus _inactive, such as youtube_inactive.
			iconView.setImageDrawable(AppUtils.getDrawableByName(iconName + "_inactive"));
		}

		return hasUrl;
	}
	  
	final void openChannel(String channelUrl) {
		AnalyticsTracker.getInstance().trackScreenView(Endpoint.SM_CHANNEL_EXHIBITOR + exhibitor.name);
	    AppUtils.openUrl(ActivityHolder.getActivity(), channelUrl);
	}

}
