/*
 * Draws one month as six rows of seven day cells, and build() throws the grid away and creates it
 * again whenever the month or the marks change. marks maps "yyyy-MM-dd" strings to drawable ids. A
 * cell whose date formats to a stored key gets that drawable, so marks outlive month changes. year
 * and month are kept 1-based for callers while Calendar months are 0-based, so each Calendar.set
 * subtracts one. Swipes, nextMonth and lastMonth all pass through changeMonth, which rebuilds
 * first and then tells the listener.
 */
package com.syvodex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvodex.android.ui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 签到日历: a month grid of day cells (weeks start on Sunday). Marked days get their drawable as
 * background. A horizontal swipe, or nextMonth/lastMonth, changes the month.
 */
public class SignCalendar extends LinearLayout {

    public interface OnCalendarDateChangedListener {
        void onCalendarDateChanged(int year, int month);
    }

    /**
     * The same pattern formats Date keys and each cell's date, so a String given to markDate must
     * match it exactly, zero-padded, or it never finds a cell.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * A later mark on the same date replaces the earlier drawable.
     */
    private final Map<String, Integer> marks = new HashMap<String, Integer>();
    private int year;
    private int month; // 1-based
    private OnCalendarDateChangedListener listener;
    /**
     * X of the last ACTION_DOWN, compared with the ACTION_UP X to decide whether the gesture was a
     * swipe.
     */
    private float downX;

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to keep month in 1..12.
        month = c.get(Calendar.MONTH) + 1;
        build();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public void setYearMonth(int year, int month) {
        this.year = year;
        this.month = month;
        build();
    }

    public void markDate(String date, int drawableRes) {
        marks.put(date, drawableRes);
        // Each call rebuilds every cell, so marking many dates this way rebuilds once per date.
        build();
    }

    public void markDate(Date date, int drawableRes) {
        markDate(format.format(date), drawableRes);
    }

    /**
     * Marks every date with drawableRes; 0 means the sign-in mark bg_sign_today.
     */
    public void setSignDates(List<String> dates, int drawableRes) {
        // All dates are stored before a single build, instead of one rebuild per date.
        for (String date : dates) {
            marks.put(date, drawableRes == 0 ? R.drawable.bg_sign_today : drawableRes);
        }
        build();
    }

    /** Today: a tap on a day selects nothing. */
    public Date getSelectedDate() {
        return new Date();
    }

    public void setOnDateChangeListener(OnCalendarDateChangedListener listener) {
        this.listener = listener;
    }

    public void nextMonth() {
        changeMonth(1);
    }

    public void lastMonth() {
        changeMonth(-1);
    }

    private void changeMonth(int step) {
        Calendar c = Calendar.getInstance();
        // Calendar rolls out-of-range months over. From December, step 1 sets month index 12,
        // which becomes January of the next year. From January, step -1 sets index -1, which
        // becomes December of the year before.
        c.set(year, month - 1 + step, 1);
        // setYearMonth rebuilds the grid before the listener fires, so the listener already sees
        // the new year, month and cells.
        setYearMonth(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        if (listener != null) {
            listener.onCalendarDateChanged(year, month);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swiped(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        swiped(ev);
        // Returning true claims the gesture, so the MOVE and UP events that follow come here and
        // the swipe can end.
        return true;
    }

    /** Tracks a horizontal swipe over the grid; true when one ends here and changed the month. */
    private boolean swiped(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = ev.getX() - downX;
            // A swipe must cross a quarter of the view's width. At 1080 px wide, a 300 px drag
            // counts and a 250 px drag does not.
            if (Math.abs(dx) > getWidth() / 4f) {
                // A leftward drag (negative dx) goes to the next month, and a rightward drag goes
                // to the previous one.
                changeMonth(dx < 0 ? 1 : -1);
                return true;
            }
        }
        return false;
    }

    private void build() {
        removeAllViews();
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, 1);
        // Column of day 1, with Sunday as 0, since DAY_OF_WEEK is 1 for Sunday. A month that
        // starts on a Wednesday gives first = 3, so cell 3 holds day 1.
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cellHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        LinearLayout row = null;
        // 42 cells always make six rows, which is enough for a 31-day month that starts on
        // Saturday (first = 6, last day in cell 36). Cells outside the month stay blank but are
        // still added, so every row keeps seven equal columns.
        for (int i = 0; i < 42; i++) {
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
            }
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            int day = i - first + 1;
            if (day >= 1 && day <= days) {
                // c still holds the shown year and month, and only the day moves, so the formatted
                // key matches what markDate stored for that date.
                c.set(Calendar.DAY_OF_MONTH, day);
                Date date = c.getTime();
                cell.setText(String.valueOf(day));
                Integer res = marks.get(format.format(date));
                if (res != null) {
                    cell.setBackgroundResource(res);
                }
            }
            // Width 0 with weight 1 splits each row into seven equal cells whatever the row width.
            row.addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
