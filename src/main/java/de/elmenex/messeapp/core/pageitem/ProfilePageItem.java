/*
 * Profile page that shows a LoginFragment; the no-argument constructor passes null, which
 * PageItem.setArguments turns into an empty Bundle and a fresh NavigationContext.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.LoginFragment;

/**
 * Stellt das PageItem für das Profil dar.
 * 
 */
public class ProfilePageItem extends PageItem {

	public static final String PROFILE_ID = "ProfilePageItem";

	public ProfilePageItem() {
		super(null);
	}

	public ProfilePageItem(Bundle arguments) {
		super(arguments);
	}

	@Override
	public Fragment createFragment() {
		return new LoginFragment();
	}


	@Override
	public String getItemId() {
		return PROFILE_ID;
	}
}
