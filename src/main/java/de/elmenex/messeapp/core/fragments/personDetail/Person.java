/*
 * Plain holder with public fields and no logic. functionEntries is a HashMap, so it keeps no order
 * and holds one EventIdGroup per key.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

import java.util.HashMap;

/**
 * The details of one person as PersonDetailFragment loads them from the database; the presenters
 * of the detail page read and change them.
 */
public class Person {

	public String personId;
	public String salutation;
	public String title;
	public String firstName;
	public String lastName;
	/**
	 * Stored as a field of its own; nothing here builds it from the name parts.
	 */
	public String displayName;
	public String function;
	public String phone;
	public String fax;
	public String email;
	public String website;
	public String contactLookupKey;
	public String infoText;
	public String infoTextTitle;
	public boolean favorite;
	public HashMap<String, EventIdGroup> functionEntries;
}
