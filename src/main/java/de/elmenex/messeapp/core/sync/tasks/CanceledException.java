/*
 * Checked exception DownloadFileNode throws to leave its copy loop once the task is cancelled.
 */
package de.elmenex.messeapp.core.sync.tasks;

public class CanceledException extends Exception {

	private static final long serialVersionUID = 5209788603391580662L;

}
