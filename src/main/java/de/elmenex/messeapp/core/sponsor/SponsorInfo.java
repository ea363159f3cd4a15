/*
 * Holds one sponsor row: its id, place, click target and parameter, and the image path relative to
 * the files directory.
 */
package de.elmenex.messeapp.core.sponsor;

public class SponsorInfo {

	public static final int NONE = -1;

	public String placeId;
	public String target;
	public String targetParam;
	public String imagePath;
	/**
	 * Stays -1, the same value as NONE, until SponsorGalleryAdapter.getView stores a scaled width.
	 */
	public int width = -1;
	public String sponsorId;

	public SponsorInfo(String sponsorId, String placeId, String target, String targetParam, String imagePath) {
		this.placeId = placeId;
		this.target = target;
		this.targetParam = targetParam;
		this.imagePath = imagePath;
		this.sponsorId = sponsorId;
	}

	@Override
	public boolean equals(Object object) {

		if (!(object instanceof SponsorInfo)) {
			return false;
		}

		// two infos are equal if they share the same image path
		SponsorInfo other = (SponsorInfo)object;

		// Two null paths compare equal; target, place and id play no part.
		return  other.imagePath == null ? imagePath == null : other.imagePath.equals(this.imagePath);
	}
}
