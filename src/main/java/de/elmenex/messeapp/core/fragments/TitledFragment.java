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
        public void a(final Bundle savedInstanceState) {
            super.a(savedInstanceState);
            f(true);
            final Bundle args = n();
            pageTitle = args.getString("pageTitle");
        }

        @Override
        public View a(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            final Bundle args = n();
            final int layoutResId = args.getInt("layoutResId");
            final View rootView = inflater.inflate(layoutResId, container, false);
            return rootView;
        }

        @Override
        public void a(final Menu menu, final MenuInflater inflater) {
            super.a(menu, inflater);
        }

        @Override
        public void e(final Bundle outState) {
            /** WORKAROUND_FOR_BUG_19917 */
            outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");

            super.e(outState);
        }

        @Override
        public void d(final Bundle savedInstanceState) {
            super.d(savedInstanceState);
        }

        @Override
        public void I() {
            super.I();
            ((android.support.v7.a.h) q()).i().a(pageTitle);
        }
    }
