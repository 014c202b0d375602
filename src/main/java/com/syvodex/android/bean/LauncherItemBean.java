/*
 * Describes one entry of a main-screen grid as a module code and name plus an int icon resource
 * id, set through the three-argument constructor or the setters.
 */
package com.syvodex.android.bean;

/**
 * 主界面GridView的Item 
 */
public class LauncherItemBean {

	/**模块编号**/
	private String MODULECODE;
	
	/**模块名称**/
	private String MODULENAME;
	
	/**图标资源ID*/
	private int ICON;
	
	public String getMODULECODE() {
		return MODULECODE;
	}
	public void setMODULECODE(String MODULECODE) {
		this.MODULECODE = MODULECODE;
	}
	public String getMODULENAME() {
		return MODULENAME;
	}
	public void setMODULENAME(String MODULENAME) {
		this.MODULENAME = MODULENAME;
	}
	public int getICON() {
		return ICON;
	}
	public void setICON(int ICON) {
		this.ICON = ICON;
	}
	
	public LauncherItemBean(String MODULECODE, String MODULENAME, int ICON) {
		super();
		this.MODULECODE = MODULECODE;
		this.MODULENAME = MODULENAME;
		this.ICON = ICON;
	}
	/**
	 * Leaves both strings null and the icon id at 0 until the setters are called.
	 */
	public LauncherItemBean() {
	}
	
}
