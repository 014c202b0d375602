/*
 * Fetches the competition events on a background task, parses the JSON reply into EventBean
 * objects and shows them in a list. When nothing usable comes back, it shows a stop panel instead.
 * The loaded list is kept in mEventList, which the item tap handler indexes to open the exam
 * screen for that event. Both a list tap and the history icon first check for a stored user code,
 * and when there is none they open the login screen with a tag of 1.
 */
package com.syvodex.android.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvodex.android.adapter.EventAdapter;
import com.syvodex.android.bean.EventBean;
import com.syvodex.android.http.HttpHelper;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.activity.EventHistoryActivity;
import com.syvodex.android.ui.activity.ExamsActivity;
import com.syvodex.android.ui.activity.LoginActivity;
import com.syvodex.android.ui.base.BaseFragment;
import com.syvodex.android.utils.AnnotationView;
import com.syvodex.android.utils.JsonUtils;
import com.syvodex.android.utils.ListViewUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 竞赛活动fragment类
 * 
 */
public class EventsFragment extends BaseFragment {
    /** 传递竞赛活动的key */
    public static final String EVENT_BEAN_FROM_EVENTS_FRAGMENT = "event_bean_from_events_fragment";

    /**
     * The itemClick string must match the name of onItemClick below, so renaming one without the
     * other breaks the binding.
     */
    @AnnotationView(id = R.id.lv_event_list, itemClick = "onItemClick")
    private ListView listLv;
    @AnnotationView(click = "onClick", id = R.id.iv_look_history_event)
    private ImageView history_event;

    /**
     * Filled only when a load returns events, and it is the same list given to the adapter, so a
     * list position indexes it directly.
     */
    private ArrayList<EventBean> mEventList;

    private EventAdapter mAdapter;
    private Gson gson;
    @AnnotationView(id = R.id.ll_stop)
    private LinearLayout stop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        setBaseContent(R.layout.fragment_events);
        // onPostExecute parses the reply with this, so it must exist before the load task
        // finishes.
        gson = new Gson();
        return v;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {

        setupHeadbar(R.drawable.btn_head_left, R.string.left_event, R.drawable.right_people);
        setupHeadColor(R.color.head_bar_green, R.color.white);

        mAdapter = new EventAdapter(mActivity);
        listLv.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        EventLoadTask loadTask = new EventLoadTask();
        loadTask.execute("http://activity.service.example/rmxf_activity//examEventsSubjectManager/getExamEventsSubjectToInterface.action?mobileType=android&proTag=61");
    }

    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.iv_look_history_event:
            // Here only a null or empty code counts as logged out, and the history screen opens
            // with a plain startActivity.
            if (!TextUtils.isEmpty(mSpUtils.getString("edu_user_code"))) {
                startActivity(new Intent(mActivity, EventHistoryActivity.class));
            } else {
                Intent i = new Intent(mActivity, LoginActivity.class);
                i.putExtra("tag", 1);
                startNewAty(i);
            }
            break;
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBean eventBean = mEventList.get(position);
        String userCode = mSpUtils.getString("edu_user_code");
        // Unlike the history check, a code made only of spaces counts as logged out here.
        if (userCode != null && !"".equals(userCode.trim())) {
            Intent intent = new Intent(mActivity, ExamsActivity.class);
            intent.putExtra(EVENT_BEAN_FROM_EVENTS_FRAGMENT, eventBean);
            startNewAty(intent);
        } else {
            Intent i = new Intent(mActivity, LoginActivity.class);
            i.putExtra("tag", 1);
            startNewAty(i);
        }
    }

    class EventLoadTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            showDialog();
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs off the main thread, where params[0] is the single address passed by initData
            // and the raw body is handed to onPostExecute.
            return new HttpHelper().httpGet(params[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            // A null body, an empty one or the literal text null all lead to the stop panel.
            if (result != null && !"".equals(result) && !"null".equals(result)) {
                // Takes the value under the result key and turns it into an EventBean list, so a
                // reply whose result is [] gives an empty list and the stop panel.
                String resultJson = JsonUtils.optString(JsonUtils.parseObject(result), "result");
                mEventList = gson.fromJson(resultJson, new EventListTypeToken(this).getType());

                if (mEventList != null && !mEventList.isEmpty()) {
                    listLv.setVisibility(View.VISIBLE);
                    mAdapter.setEvents(mEventList);
                    history_event.setVisibility(View.VISIBLE);
                    ListViewUtils listViewUtils = new ListViewUtils();
                    // Sets the list's height to the total height of its rows once the adapter
                    // holds data.
                    listViewUtils.setListViewHeightBasedOnChildren(listLv);
                } else {
                    stop.setVisibility(View.VISIBLE);
                }
            } else {
                stop.setVisibility(View.VISIBLE);
            }

            // Runs on every path, so the progress dialog opened in onPreExecute is always closed.
            dismissDialog();
        }
    }
}
