/*
 * Lets the user log in to a portal or log out, with the form following whether a user profile is
 * stored. On each resume the form shows either the stored email, locked, with a logout label, or
 * empty editable fields with a login label. The button either deletes the stored profile and
 * leaves the page, or saves credentials with a hashed password and starts a fetch. The fetch
 * result either leaves the page on success or deletes the profile again.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.exceptions.LoginException;
import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.vmp.FetchCallback;
import de.elmenex.messeapp.core.vmp.FetchStatus;
import de.elmenex.messeapp.core.vmp.PortalCredentials;
import de.elmenex.messeapp.core.vmp.VmpRequest;
import de.elmenex.messeapp.core.pageitem.PageBackStack;
import de.elmenex.messeapp.core.tools.AppUtils;

import java.security.MessageDigest;

public class LoginFragment extends Fragment implements View.OnClickListener, FetchCallback {
	private EditText loginName, loginPassword;
	private Button loginButton;
	private MesseDatabase database;

	public LoginFragment() {
		// The database handle is taken once, at construction, and shared by every method below.
		database = MesseDatabase.getInstance(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View result = inflater.inflate(Layouts.profile_fragment, container, false);
		loginName = (EditText) result.findViewById(ViewIds.user_profile_login_name);
		loginPassword = (EditText) result.findViewById(ViewIds.user_profile_login_password);
		loginButton = (Button) result.findViewById(ViewIds.user_profile_login_button);
		loginButton.setOnClickListener(this);
		return result;
	}

	@Override
	public void onResume() {
		// This runs on every resume, so the form reflects whatever profile is stored at that
		// moment.
		updateLoginState();
		super.onResume();
	}

	private void updateLoginState() {
		try {
			PortalCredentials credentials = database.loadUserProfile();
			loginName.setText(credentials.getEmail());
			loginName.setEnabled(false);
			// Only a fixed placeholder is shown, since the stored value is a hash and not the
			// typed password.
			loginPassword.setText("xxxxxxxx");
			loginPassword.setEnabled(false);
			loginButton.setText(StringResourceIds.user_profile_logout);
		} catch (LoginException e) {
			// A LoginException from loading the profile is how the absence of a stored login is
			// recognized.
			loginName.setText("");
			loginName.setEnabled(true);
			loginPassword.setText("");
			loginPassword.setEnabled(true);
			loginButton.setText(StringResourceIds.user_profile_login);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewIds.user_profile_login_button) {
			if (database.hasUserProfile()) {
				database.deleteUserProfile();
				// The app's own page stack and the fragment back stack are popped together so both
				// stay in step.
				PageBackStack.pageStack.pop();
				getActivity().getSupportFragmentManager().popBackStack();
			} else {
				performLogin();
			}
		}
	}

	private void performLogin() {
		String login = loginName.getText().toString();
		String password = loginPassword.getText().toString();
		try {
			String portalAuthKey = AppUtils.getStringRes(StringResourceIds.user_portal_auth_key);
			String portalName = AppUtils.getStringRes(StringResourceIds.user_portal_name);
			// the password is stored as hex-encoded MD5 hash
			byte[] hash = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			// The profile is saved before the fetch starts; a non-OK result removes it again.
			database.saveUserProfile(new PortalCredentials(portalAuthKey, portalName, login, AppUtils.toHexString(hash)));
		} catch (Exception ex) {
		}
		VmpRequest.fetch(this);
	}

	@Override
	public void onResult(FetchStatus status) {
		if (status == FetchStatus.OK) {
			// A screen turned or closed before the reply has no activity left to leave.
			if (getActivity() != null) {
				PageBackStack.pageStack.pop();
				getActivity().getSupportFragmentManager().popBackStack();
			}
		} else {
			// Any non-OK status drops the saved profile, so the next resume shows an empty,
			// editable form.
			database.deleteUserProfile();
		}
	}
}
