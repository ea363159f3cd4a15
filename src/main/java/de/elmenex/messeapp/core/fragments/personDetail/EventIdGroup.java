/*
 * Holds the distinct event and subevent ids collected for one function.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import java.util.HashSet;
import java.util.Set;

public class EventIdGroup {

    public Set subeventIds = new HashSet();

    public Set eventIds = new HashSet();

}
