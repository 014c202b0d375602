/*
 * Calendar listener that rewrites the month label each time the shown month changes: the year
 * followed by 年, then the month number as passed, then 月.
 */
package com.syvodex.android.ui.activity;

import com.syvodex.android.views.SignCalendar;

/**
 * 日期委托监听器
 */
class SignInCalendarDateChangeListener implements SignCalendar.OnCalendarDateChangedListener {
    final SignInActivity activity;

    SignInCalendarDateChangeListener(SignInActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCalendarDateChanged(int year, int month) {
        activity.popupwindow_calendar_month.setText(String.valueOf(year)+"年"+month+"月");
	}
}
