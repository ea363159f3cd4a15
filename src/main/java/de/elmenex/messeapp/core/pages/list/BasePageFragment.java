/*
 * Base fragment for pages that writes a fixed dummy key and value into the saved-state Bundle
 * before the superclass saves its own state.
 */
package de.elmenex.messeapp.core.pages.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BasePageFragment extends Fragment
{
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        //WORKAROUND: Android issue 19917
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
