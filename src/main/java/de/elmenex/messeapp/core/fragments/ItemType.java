/*
 * Three item kinds, each with a lower-case label that toString returns. matches tests a label for
 * exact, case-sensitive equality, and FavoriteListFragment uses it to choose what a delete clears.
 */
package de.elmenex.messeapp.core.fragments;

public enum ItemType {
	EXHIBITOR("exhibitor"), 
	EVENT("event"), 
	SUBEVENT("subevent"); 
	
	// ==============================================================
	// Members
	// ==============================================================
	String label; 
	
	// ==============================================================
	// Constructors
	// ==============================================================
	ItemType(String label) {
		this.label = label; 
	}
	
	// ==============================================================
	// Methods
	// ==============================================================
	@Override 
	public String toString() {
		return this.label; 
	}
	
	/**
	 * A null argument throws NullPointerException, because equals is called on it.
	 */
	public boolean matches(String label) {
		if (label.equals(this.label)) {
			return true; 
		}
		else {
			return false; 
		}
	}
}
