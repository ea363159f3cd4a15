/*
 * Describes a hall plan page: the hall name, a stand to mark and optional category ids are stored
 * in the arguments, the caller's title becomes the page title, and a HallPlanFragment reads them.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.HallPlanFragment;

public class HallplanPageItem extends PageItem {

    public static final String TYPE_NAME = "HallplanPageItem";
    public static final String MARKED_STAND_KEY = "markedStandName";
    public static final String HALL_NAME_KEY = "hallName";
    public static final String CATEGORY_IDS_KEY = "categoryIds";

    public HallplanPageItem(String hallName, String pageTitle, String markedStandName, String categoryIds) {
        super(buildArgs(hallName, markedStandName, categoryIds));
        arguments.putString("pageTitle", pageTitle);
    }

    public HallplanPageItem(String hallName, String pageTitle, String markedStandName) {
        // categoryIds is stored as null, so CATEGORY_IDS_KEY is present with a null value.
        super(buildArgs(hallName, markedStandName, null));
        arguments.putString("pageTitle", pageTitle);
    }

    /**
     * The second parameter receives the marked stand name from both constructors and is stored
     * under MARKED_STAND_KEY.
     */
    private static Bundle buildArgs(String hallName, String markedExhibitorId, String categoryIds) {
        Bundle args = new Bundle();
        args.putString(MARKED_STAND_KEY, markedExhibitorId);
        args.putString(HALL_NAME_KEY, hallName);
        args.putString(CATEGORY_IDS_KEY, categoryIds);
        return args;
    }

    public HallplanPageItem(Bundle args) {
        super(args);
    }

    @Override
    public Fragment createFragment() {
        return new HallPlanFragment();
    }

    @Override
    public String getItemId() {
        return TYPE_NAME;
    }
}
