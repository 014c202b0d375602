/*
 * Read-only holder for one location's id and display name; with no setters, code here cannot
 * change them.
 */
package com.syvodex.android.bean;

/**
 * 城市/区县 (Gson: locationId, locationName)
 */
public class PositionBean {

	private String locationId;
	private String locationName;

	public String getLocationId() {
		return locationId;
	}

	public String getLocationName() {
		return locationName;
	}
}
