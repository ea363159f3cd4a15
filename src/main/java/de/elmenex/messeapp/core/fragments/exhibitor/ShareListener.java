/*
 * Listener that the detail fragment sets on its share provider. When the user picks a share
 * target, it records a social media analytics event. If the exhibitor has a web representation
 * URL, it adds that URL as the shared text. It then starts the chosen intent from the fragment.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.content.Intent;

import de.elmenex.messeapp.core.social.ShareActionProvider;
import de.elmenex.messeapp.core.social.OnShareTargetSelectedListener;
import de.elmenex.messeapp.core.tools.AppUtils;

class ShareListener implements OnShareTargetSelectedListener {

   final ExhibitorDetailFragment fragment;
   ShareListener(ExhibitorDetailFragment exhibitorDetailFragment) {
      this.fragment = exhibitorDetailFragment;
   }

   @Override
   public boolean onShareTargetSelected(ShareActionProvider source, Intent intent) {
      // track selection of share button
      fragment.trackSocialMediaClick();

      // share web representation URL, if there is one
      if (fragment.exhibitorData != null && !AppUtils.isBlank(fragment.exhibitorData.webRepresentationUrl))
      {
         // Without a non-blank URL, no EXTRA_TEXT is added here.
         intent.putExtra(Intent.EXTRA_TEXT, fragment.exhibitorData.webRepresentationUrl);
      }
      
      fragment.startActivity(intent);
      return true;
  }
}
