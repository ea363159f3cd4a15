/*
 * Wraps an icon, a label and a root view found under a parent, switching icon and text between two
 * states and toggling the root's visibility. Every method does nothing unless all three views were
 * found.
 */
package de.elmenex.messeapp.core.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.elmenex.messeapp.core.tools.AppUtils;

public class StatusView {
	public View root;

	private ImageView icon;
	private TextView label;

	public StatusView(int rootId, int iconId, int labelId, View parent) {
		icon = (ImageView) parent.findViewById(iconId);
		label = (TextView) parent.findViewById(labelId);
		root = parent.findViewById(rootId);
	}

	public void bindClick(View.OnClickListener listener) {
		if (isBound())
			root.setOnClickListener(listener);
	}

	/**
	 * The icon resource for the chosen state is used directly, while the label id is resolved to
	 * text through AppUtils.
	 */
	public void bindState(boolean state, int onIconId, int offIconId, int onLabelId, int offLabelId) {
		if (!isBound())
			return;

		if (state) {
			icon.setImageResource(onIconId);
			label.setText(AppUtils.getStringRes(onLabelId));
		} else {
			icon.setImageResource(offIconId);
			label.setText(AppUtils.getStringRes(offLabelId));
		}
	}

	/**
	 * Passing true sets the root to VISIBLE and passing false sets it to GONE.
	 */
	public void setVisible(boolean state) {
		if (!isBound())
			return;

		if (state) {
			root.setVisibility(View.VISIBLE);
		} else {
			root.setVisibility(View.GONE);
		}
	}

	private boolean isBound() {
		return (icon != null && label != null && root != null);
	}
}
