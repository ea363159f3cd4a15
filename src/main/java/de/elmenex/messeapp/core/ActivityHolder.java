package de.elmenex.messeapp.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The host activity of every page. The app's main activity extends it; pages, tasks and presenters
 * reach the one that is running through the static accessors.
 */
public class ActivityHolder extends AppCompatActivity {

	private static ActivityHolder instance;

	public static ActivityHolder getInstance() {
		return instance;
	}

	public static ActivityHolder get() {
		return instance;
	}

	public static Activity getCurrentActivity() {
		return instance;
	}

	public static Activity getActivity() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}
}
