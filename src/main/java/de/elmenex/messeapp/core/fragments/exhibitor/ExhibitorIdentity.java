package de.elmenex.messeapp.core.fragments.exhibitor;

/**
 * Holds a primary and secondary text and key; missing secondary values fall
 * back to the primary ones. Equality is based on primary text and primary key.
 * 
 */
public class ExhibitorIdentity {

	/**
	 * Null primary values become empty strings; null secondary values copy the primary, so no
	 * field is ever null after construction.
	 */
	public ExhibitorIdentity(String primaryText, String secondaryText, String primaryKey, String secondaryKey) {
		this.primaryText = primaryText == null ? "" : primaryText;
		this.secondaryText = secondaryText == null ? this.primaryText : secondaryText;

		this.primaryKey = primaryKey == null ? "" : primaryKey;
		this.secondaryKey = secondaryKey == null ? this.primaryKey : secondaryKey;
	}

	public String primaryText;
	public String secondaryText;

	public String primaryKey;
	public String secondaryKey;

	@Override
	public int hashCode() {
		// Hash uses only the primary fields, matching equals, so identities differing only in
		// secondary values collide and compare equal.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((primaryText == null) ? 0 : primaryText.hashCode());
		result = prime * result + ((primaryKey == null) ? 0 : primaryKey.hashCode());

		return result;
	}

	/**
	 * Two exhibitor identities are equal if their primary strings are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match: a subclass instance never equals a base instance.
		if (getClass() != obj.getClass())
			return false;
		ExhibitorIdentity other = (ExhibitorIdentity) obj;

		if (primaryText == null) {
			if (other.primaryText != null)
				return false;
		} else if (!primaryText.equals(other.primaryText))
			return false;

		if (primaryKey == null) {
			if (other.primaryKey != null)
				return false;
		} else if (!primaryKey.equals(other.primaryKey))
			return false;

		return true;
	}

}
