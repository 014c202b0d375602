/*
 * Gson type token for a List of PositionBean, used when parsing district lists; subclassing
 * TypeToken keeps the generic element type at runtime.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.PositionBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析需使用
 * 
 */
class SetPositionDistrictListTypeToken extends TypeToken<List<PositionBean>> {
	final SetPositionActivity.DistrictListTask task;

	SetPositionDistrictListTypeToken(SetPositionActivity.DistrictListTask task) {
		this.task = task;
	}
}
