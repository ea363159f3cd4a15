/*
 * Checked exception raised when a person's details cannot be loaded; it carries the message shown
 * to the user and the fragment that failed.
 */
package de.elmenex.messeapp.core.fragments.personDetail;

class PersonDetailException extends Exception {

    private static final long serialVersionUID = -7846287463587327299L;

    public String message;

    final PersonDetailFragment fragment;

    public PersonDetailException(PersonDetailFragment fragment, String message) {
        super(message);

        this.fragment = fragment;
        this.message = message;
    }
}
