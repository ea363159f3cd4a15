/*
 * Plain holder with public fields and no logic. Nothing here fills in defaults, so any field the
 * loader leaves unset stays null or false.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

import java.util.Set;

/**
 * The details of one exhibitor as ExhibitorDetailFragment loads them from the database; the
 * presenters of the detail page read and change them.
 */
public class Exhibitor {

	public String exhibitorId;
	public String name;
	public String street;
	public String country;
	public String city;
	public String postCode;
	public String phone;
	public String fax;
	public String email;
	public String webUrl;
	public String webRepresentationUrl;
	public String contactLookupKey;
	public String notes;
	public String originalNotes;
	public String pictureUrl;
	public String description;
	public String descriptionTitle;

	public String legacyHall;
	public String legacyHallDisplayName;
	public String legacyStand;
	public String legacyStandDisplayName;

	public String xing;
	public String linkedIn;
	public String twitter;
	public String googlePlus;
	public String youtube;
	public String facebook;
	public String pinterest;

	/**
	 * These flags are separate fields, and nothing here derives them from the strings above.
	 * Whoever fills them keeps them consistent, for example hasNotes with notes.
	 */
	public boolean hasEmail;
	public boolean hasAppointment;
	public boolean hasNotes;
	public boolean isFavorite;
	public boolean hasSocialMediaPost;
	public boolean isWeblinkActive;
	public boolean isMailLinkActive;

	/**
	 * Held as sets, so entries that are equal under the element classes' equals appear once, and
	 * the iteration order depends on the set implementation the loader picks.
	 */
	public Set<ExhibitorIdentity> stands;
	public Set<GalleryImage> galleryImages;
	public Set<GalleryImage> userPhotos;
}
