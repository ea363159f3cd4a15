/*
 * Inflates the layout whose resource id comes in the "layoutResId" argument and, whenever it
 * resumes, sets the host's action bar title to the "pageTitle" argument.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

    /**
     * A fragment that shows the layout given in its arguments and sets the page title.
     */
    public class TitledFragment extends Fragment {

        private String pageTitle;

        public TitledFragment() {
            super();
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(true);
            final Bundle args = getArguments();
            // The title is read once here; arguments must be set before onCreate.
            pageTitle = args.getString("pageTitle");
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            final Bundle args = getArguments();
            final int layoutResId = args.getInt("layoutResId");
            // Not attached here; the fragment manager adds the view to the container.
            final View rootView = inflater.inflate(layoutResId, container, false);
            return rootView;
        }

        @Override
        public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public void onSaveInstanceState(final Bundle outState) {
            /** WORKAROUND_FOR_BUG_19917 */
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

            super.onSaveInstanceState(outState);
        }

        @Override
        public void onActivityCreated(final Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
        }

        @Override
        public void onResume() {
            // After the base onResume the title is set again, so it returns after another screen
            // changed it; the host must be an AppCompatActivity with a support action bar.
            super.onResume();
            ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().setTitle(pageTitle);
        }
    }
