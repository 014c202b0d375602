package com.syvodex.android.bean;

import java.io.Serializable;

/**
 * 市级机构 (an item of the server's "citys"). No field of it is read by the app, so none is kept.
 */
public class CityBean implements Serializable {

	private static final long serialVersionUID = 1L;
}
