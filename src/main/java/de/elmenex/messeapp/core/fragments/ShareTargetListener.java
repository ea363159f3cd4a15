/*
 * On each share target choice, calls the host's trackSocialMedia and returns false.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.Intent;

import de.elmenex.messeapp.core.social.OnShareTargetSelectedListener;
import de.elmenex.messeapp.core.social.ShareActionProvider;

class ShareTargetListener implements OnShareTargetSelectedListener {

    final SubeventDetailFragment host;

    ShareTargetListener(SubeventDetailFragment host) {
        this.host = host;
    }

    @Override
    public boolean onShareTargetSelected(ShareActionProvider provider, Intent intent) {
        host.trackSocialMedia();
        return false;
    }
}
