/*
 * Describes the options page, which a new OptionsFragment renders; the no-argument constructor
 * passes null instead of a bundle, and the Bundle constructor restores saved arguments.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.OptionsFragment;

public class OptionsPageItem extends PageItem {

    public static final String TYPE_NAME = "OptionsPageItem";

    public OptionsPageItem() {
        super(null);
    }

    public OptionsPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new OptionsFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
