/*
 * Holds one example sentence entry as a mutable Serializable record: five String fields and an int
 * sort value. The getters and setters are named exactly after the upper-case fields. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and field changes
 * alter it.
 */
package com.syvodex.android.bean;

import java.io.Serializable;

public class ExampleInfo implements Serializable {

	/**例句型别*/
	private String EXAMPLE_TYPE;
	/**序号*/
	private String EXAMPLECODE;
	/**发音代码*/
	private String EXAMPLE_PRONUNCIATION_CODE;
	/**发音链接*/
	private String PRONUNCIATION_URL;
	/**排序*/
	private int EXAMPLE_SORT;
	/**例句*/
	private String EXAMPLE;

	public String getEXAMPLE_TYPE() {
		return EXAMPLE_TYPE;
	}

	public void setEXAMPLE_TYPE(String EXAMPLE_TYPE) {
		this.EXAMPLE_TYPE = EXAMPLE_TYPE;
	}

	public String getEXAMPLECODE() {
		return EXAMPLECODE;
	}

	public void setEXAMPLECODE(String EXAMPLECODE) {
		this.EXAMPLECODE = EXAMPLECODE;
	}

	public String getEXAMPLE_PRONUNCIATION_CODE() {
		return EXAMPLE_PRONUNCIATION_CODE;
	}

	public void setEXAMPLE_PRONUNCIATION_CODE(String EXAMPLE_PRONUNCIATION_CODE) {
		this.EXAMPLE_PRONUNCIATION_CODE = EXAMPLE_PRONUNCIATION_CODE;
	}

	public String getPRONUNCIATION_URL() {
		return PRONUNCIATION_URL;
	}

	public void setPRONUNCIATION_URL(String PRONUNCIATION_URL) {
		this.PRONUNCIATION_URL = PRONUNCIATION_URL;
	}

	/**
	 * Returns 0 after the no-argument constructor if the setter never ran, which cannot be told
	 * apart from an explicit sort value of 0.
	 */
	public int getEXAMPLE_SORT() {
		return EXAMPLE_SORT;
	}

	public void setEXAMPLE_SORT(int EXAMPLE_SORT) {
		this.EXAMPLE_SORT = EXAMPLE_SORT;
	}

	public String getEXAMPLE() {
		return EXAMPLE;
	}

	public void setEXAMPLE(String EXAMPLE) {
		this.EXAMPLE = EXAMPLE;
	}

	/**
	 * Assigns in parameter order without checks. The first four parameters are all Strings, so
	 * swapping EXAMPLE_PRONUNCIATION_CODE and PRONUNCIATION_URL still compiles.
	 */
	public ExampleInfo(String EXAMPLE_TYPE, String EXAMPLECODE,
			String EXAMPLE_PRONUNCIATION_CODE, String PRONUNCIATION_URL,
			int EXAMPLE_SORT, String EXAMPLE) {
		super();
		this.EXAMPLE_TYPE = EXAMPLE_TYPE;
		this.EXAMPLECODE = EXAMPLECODE;
		this.EXAMPLE_PRONUNCIATION_CODE = EXAMPLE_PRONUNCIATION_CODE;
		this.PRONUNCIATION_URL = PRONUNCIATION_URL;
		this.EXAMPLE_SORT = EXAMPLE_SORT;
		this.EXAMPLE = EXAMPLE;
	}

	/**
	 * Leaves the five Strings null and EXAMPLE_SORT 0.
	 */
	public ExampleInfo() {
		super();
	}

}
