/*
 * Gson type token for a List of PositionBean, used when parsing city lists; subclassing TypeToken
 * keeps the element type at runtime.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.PositionBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析需使用
 * 
 */
class SetPositionCityListTypeToken extends TypeToken<List<PositionBean>> {
	final SetPositionActivity.CityListTask task;

	SetPositionCityListTypeToken(SetPositionActivity.CityListTask task) {
		this.task = task;
	}
}
