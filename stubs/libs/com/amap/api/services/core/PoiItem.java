// Plain stand-in for the map service's place item (not served, and the map service is not
// rebuilt): only the name and address that MapItemAdapter shows.
package com.amap.api.services.core;

public class PoiItem {
	private String title;
	private String snippet;

	/**
	 * Nothing in this stub assigns title or snippet, so both getters give null, unlike the map
	 * service's items, which carry the place's name and address.
	 */
	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}
}
