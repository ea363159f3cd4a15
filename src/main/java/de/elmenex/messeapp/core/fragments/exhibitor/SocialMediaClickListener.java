/*
 * Ties one channel URL to an icon click and delegates to the owning presenter's openChannel, which
 * handles tracking and opening.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.view.View;

class SocialMediaClickListener implements View.OnClickListener {

	final String channelUrl;
	final ExhibitorSocialMediaPresenter owner;

	SocialMediaClickListener(ExhibitorSocialMediaPresenter owner, String channelUrl) {
		this.owner = owner;
		this.channelUrl = channelUrl;
	}

	@Override
	public void onClick(View v) {
		owner.openChannel(channelUrl);
	}

}
