/*
 * Holds one navigation target as three final fields, set once by the constructor and read
 * directly.
 */
package de.elmenex.messeapp.core;

/**
 * A page that an info page can navigate to by name: its title, what it opens and the string
 * resource that holds its content.
 */
public class PageInfo {

	public final String name;
	public final PageType type;
	public final int resourceId;

	public PageInfo(AppConfig config, String name, PageType type, int resourceId) {
		this.name = name;
		this.type = type;
		this.resourceId = resourceId;
	}
}
