package de.elmenex.messeapp.core.update.navigation;

import java.io.File;

/**
 * Subclass of {@link File} which is able to store additional info,
 * to show if it was changed since caching.
 */
public class CachedFile extends File {

	private static final long serialVersionUID = -3950598530766375220L;

	private String fileId;
	private String url;
	private long version;

	public CachedFile(final String fileId, final String file, final String url, final long version) {
		super(file);
		this.fileId = fileId;
		this.url = url;
		this.version = version;
	}

	/**
	 * @return the fileId
	 */
	public String getFileId() {
		return fileId;
	}

	/**
	 * @return the url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @return the version
	 */
	public long getVersion() {
		return version;
	}

}
