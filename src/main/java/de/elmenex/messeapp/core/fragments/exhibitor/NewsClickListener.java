/*
 * When its view is clicked, opens the given news image URL in an image page titled with the news
 * button label, keeping a reference to the owning news presenter.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import android.view.View;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.pageitem.ImagePageItem;
import de.elmenex.messeapp.core.tools.AppUtils;

class NewsClickListener implements View.OnClickListener {

	final String url;
	final ExhibitorNewsPresenter owner;

	NewsClickListener(ExhibitorNewsPresenter owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		new ImagePageItem(url, -1, AppUtils.getStringRes(StringResourceIds.btn_exhibitor_news)).show();

	}

}
