/*
 * Shows the text from the "message" argument in the notification layout's text view and adds no
 * options menu items.
 */
package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;

    public class NotificationFragment extends Fragment {

        public NotificationFragment() {
            super();
        }

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setHasOptionsMenu(false);
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            final View rootView = inflater.inflate(Layouts.notification_activity, container, false);
            // Arguments must be set before the view is created; getArguments() is used without a
            // null check.
            final Bundle args = getArguments();
            final String message = args.getString("message");
            ((TextView) rootView.findViewById(ViewIds.notificationText)).setText(message);
            return rootView;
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
    }
