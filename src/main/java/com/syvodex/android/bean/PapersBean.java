/*
 * Groups exam papers by region, holding a flag string, a province code and name, a list of
 * CityBean entries and an ArrayList of PaperBean records shared by both flag cases.
 */
package com.syvodex.android.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PapersBean implements Serializable {

	// 1.province
	private String flag;//： 1 省，2 市
	private String provinceCode;//省编码
	private String provinceName;//省份名称
	private List<CityBean> citys;//：  市级机构集合
	
	// 下面是公用的
	private ArrayList<PaperBean> papers;
	
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getProvinceCode() {
		return provinceCode;
	}
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public List<CityBean> getCitys() {
		return citys;
	}
	public void setCitys(List<CityBean> citys) {
		this.citys = citys;
	}
	public ArrayList<PaperBean> getPapers() {
		return papers;
	}
	public void setPapers(ArrayList<PaperBean> papers) {
		this.papers = papers;
	}
	/**
	 * Stores both lists by reference, so changes the caller makes afterwards show up through the
	 * getters.
	 */
	public PapersBean(String flag, String provinceCode, String provinceName,
			List<CityBean> citys, ArrayList<PaperBean> papers) {
		super();
		this.flag = flag;
		this.provinceCode = provinceCode;
		this.provinceName = provinceName;
		this.citys = citys;
		this.papers = papers;
	}
	
	public PapersBean() {
	}
	/**
	 * Concatenating the lists calls their toString, which prints each PaperBean in full, so the
	 * output grows with the number of papers and cities.
	 */
	@Override
	public String toString() {
		return "PapersBean [flag=" + flag + ", provinceCode=" + provinceCode
				+ ", provinceName=" + provinceName + ", citys=" + citys
				+ ", papers=" + papers + "]";
	}
}
