/*
 * Gson type token for a List of SignInHistoryBean; subclassing TypeToken keeps the generic element
 * type at runtime so Gson can parse the sign-in history.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.bean.SignInHistoryBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson解析需使用
 */
class SignInHistoryListTypeToken extends TypeToken<List<SignInHistoryBean>> {
    final SignInActivity.SignInStatusTask task;

    SignInHistoryListTypeToken(SignInActivity.SignInStatusTask task) {
        this.task = task;
    }
}
