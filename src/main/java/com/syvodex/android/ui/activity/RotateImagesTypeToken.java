/*
 * Supplies the generic type List<RotateImagesBean> to Gson, so the home pages task can parse a
 * JSON array into typed beans.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.RotateImagesBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RotateImagesTypeToken extends TypeToken<List<RotateImagesBean>> {

		final NewLauncherActivity.HomePagesLoadTask task;

		RotateImagesTypeToken(NewLauncherActivity.HomePagesLoadTask homePagesLoadTask) {
			super();
			task = homePagesLoadTask;
		}
	}
