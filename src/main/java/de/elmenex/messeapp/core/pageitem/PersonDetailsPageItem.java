/*
 * Describes a page for one person's details: the person id is stored under "personId" in the
 * arguments Bundle, which PageItem hands to the PersonDetailFragment it creates. The Bundle
 * constructor rebuilds the item from a saved arguments Bundle.
 */
package de.elmenex.messeapp.core.pageitem;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.personDetail.PersonDetailFragment;

public class PersonDetailsPageItem extends PageItem
{
    public static final String PERSON_DETAILS_ID = "PersonDetailsPageItem";
    public static final String PERSON_ID_KEY = "personId";

    private static Bundle createArguments(String personId)
    {
        Bundle arguments = new Bundle();

        arguments.putString(PERSON_ID_KEY, personId);

        return arguments;
    }

    public PersonDetailsPageItem(String personId)
    {
        super(createArguments(personId));
    }

    public PersonDetailsPageItem(Bundle savedInstanceState)
    {
        super(savedInstanceState);
    }

    @Override
    public Fragment createFragment()
    {
        return new PersonDetailFragment();
    }

    @Override
    public String getItemId()
    {
        // Every person page shares this id, so PageBackStack.saveState keys arguments by stack
        // position to keep each person apart.
        return PERSON_DETAILS_ID;
    }
}
