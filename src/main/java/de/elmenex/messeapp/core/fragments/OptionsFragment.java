/*
 * Settings screen with two check boxes, analytics and push notifications. Each click negates the
 * current value from AppConfig, rather than reading the box, updates the box and saves the new
 * value to shared preferences. For notifications it also starts or stops the push service when
 * push is enabled in AppConfig. The notifications row is hidden when push is disabled.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import de.elmenex.messeapp.core.ActivityHolder;
import de.elmenex.messeapp.core.AppConfig;
import de.elmenex.messeapp.core.BaseApplication;
import de.elmenex.messeapp.core.Layouts;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.AppUtils;

public class OptionsFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "OptionsPage";


    /**
     * Sets an empty arguments bundle.
     */
    public static OptionsFragment newInstance() {
        final OptionsFragment fragment = new OptionsFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public OptionsFragment() {
        super();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        final View rootView = inflater.inflate(Layouts.options_fragment, container, false);

        // The check boxes themselves are the click targets; setAnalyticsChecked and
        // setNotificationsChecked cast the same ids to CheckBox.
        setClickListenerOn(rootView, ViewIds.btn_analytics);
        setClickListenerOn(rootView, ViewIds.btn_notifications);
        // Only the row is hidden; its listener and checked state are still set below.
        if (!AppConfig.getInstance().pushEnabled) {
            hideViewById(rootView, ViewIds.option_allow_notifications);
        }

        final boolean isAnalyticsAllowed = AppConfig.isAnalyticsAllowed();
        setAnalyticsChecked(rootView, isAnalyticsAllowed);
        final boolean isNotificationsAllowed = AppConfig.isNotificationsAllowed();
        setNotificationsChecked(rootView, isNotificationsAllowed);

        return rootView;
    }


    @Override
    public void onClick(final View v) {
        final int resId = v.getId();
        if (resId == ViewIds.btn_analytics) {
            toggleAnalytics();
        } else if (resId == ViewIds.btn_notifications) {
            toggleNotifications();
        }
    }


    /**
     * A missing id is skipped instead of throwing.
     */
    private View setClickListenerOn(final View rootView, final int resId) {
        final View button = rootView.findViewById(resId);
        if (button != null) {
            button.setOnClickListener(this);
        }
        return button;
    }

    private void hideViewById(final View rootView, final int resId) {
        final View view = rootView.findViewById(resId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }


    private void toggleNotifications() {
        final boolean newStatus = !AppConfig.isNotificationsAllowed();
        // getView() is the layout from onCreateView, since clicks come only from its views.
        setNotificationsChecked(getView(), newStatus);
        saveNotificationsPref(newStatus);

        final boolean enablePushService = AppConfig.getInstance().pushEnabled;
        // Box and preference are already updated, so a failure starting or stopping the push
        // service is only logged as a warning.
        try {
            if (enablePushService) {
                if (newStatus) {
                    ((BaseApplication)ActivityHolder.getCurrentActivity().getApplication()).initUrbanAirship();
                } else {
                    com.urbanairship.push.e.e();
                    com.urbanairship.q.b();
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "toggleNotificationStatus() failed: " + e.getLocalizedMessage());
        }
    }


    private void toggleAnalytics() {
        final boolean newStatus = !AppConfig.isAnalyticsAllowed();
        setAnalyticsChecked(getView(), newStatus);
        saveAnalyticsPref(newStatus);
    }


    private void saveAnalyticsPref(final boolean newStatus) {
        final SharedPreferences.Editor prefs = AppUtils.getPreferences().edit();
        prefs.putBoolean("IS_ANALYTICS_ALLOWED", newStatus);
        // commit writes the preference synchronously.
        prefs.commit();
    }


    private void setAnalyticsChecked(final View rootView, final boolean isAnalyticsAllowed) {
        // The layout must hold a CheckBox with this id, as there is no null check.
        final CheckBox analyticsButton = (CheckBox) rootView.findViewById(ViewIds.btn_analytics);
        analyticsButton.setChecked(isAnalyticsAllowed);
    }


    private void saveNotificationsPref(final boolean newStatus) {
        final SharedPreferences.Editor prefs = AppUtils.getPreferences().edit();
        prefs.putBoolean("IS_NOTIFICATIONS_ALLOWED", newStatus);
        prefs.commit();
    }


    private void setNotificationsChecked(final View rootView, final boolean isNotificationsAllowed) {
        final CheckBox notificationsButton = (CheckBox) rootView.findViewById(ViewIds.btn_notifications);
        notificationsButton.setChecked(isNotificationsAllowed);
    }
}
