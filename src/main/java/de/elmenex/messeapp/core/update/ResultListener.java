package de.elmenex.messeapp.core.update;

/**
 * Gets the final outcome of an update from the controller.
 */
public interface ResultListener {

	/**
	 * Diese Methode wird vom UpdateController aufgerufen, sobald das Update beendet ist.
	 * 
	 * @param success <code>true</code>, wenn das Update erfolgreich abgeschlossen wurde.
	 * Wenn <code>false</code> uebergeben wird, ist ein Fehler aufgetreten oder das Update wurde abgebrochen.
	 */
	void onResult(boolean success);
	
}
