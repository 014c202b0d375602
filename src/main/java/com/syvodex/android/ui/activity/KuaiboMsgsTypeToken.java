/*
 * Carries the generic type List<KuaiboMsgsBean> for Gson, so a JSON array parses into typed beans.
 * The task reference is only held.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.KuaiboMsgsBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class KuaiboMsgsTypeToken extends TypeToken<List<KuaiboMsgsBean>> {

		final KuaiBoPushListActivity.PushListLoadTask task;

		KuaiboMsgsTypeToken(KuaiBoPushListActivity.PushListLoadTask pushListLoadTask) {
			super();
			task = pushListLoadTask;
		}
	}
