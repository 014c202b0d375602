/*
 * Gson type token for a List of PositionBean, used when parsing province lists; subclassing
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
class SetPositionProvinceListTypeToken extends TypeToken<List<PositionBean>> {
	final SetPositionActivity.ProvinceListTask task;

	SetPositionProvinceListTypeToken(SetPositionActivity.ProvinceListTask task) {
		this.task = task;
	}
}
