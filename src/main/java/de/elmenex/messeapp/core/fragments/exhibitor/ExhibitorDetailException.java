/*
 * Checked exception thrown by the detail fragment when no exhibitor rows can be loaded; its
 * message is shown to the user as a toast.
 */
package de.elmenex.messeapp.core.fragments.exhibitor;

class ExhibitorDetailException extends Exception {

   private static final long serialVersionUID = -7846287463587327299L;
   
   final ExhibitorDetailFragment fragment;

   public String message;

   public ExhibitorDetailException(ExhibitorDetailFragment fragment, String message)
   {
         super(message);
         this.fragment = fragment;
         this.message = message;
   }
}
