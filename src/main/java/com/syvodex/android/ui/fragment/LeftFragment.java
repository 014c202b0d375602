/*
 * Builds the side menu, an expandable list with four fixed groups, all expanded, plus a home row.
 * Group taps and home taps are handed to listener objects that receive this fragment. The host
 * activity is cast to FragmentCallBack on attach, so it must implement that interface. The
 * selected group index lives in a static field shared by every instance, and page start and end
 * are reported to the analytics agent.
 */
package com.syvodex.android.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.syvodex.android.adapter.LeftMenuAdapter;
import com.syvodex.android.bean.LeftGroupBean;
import com.syvodex.android.callback.FragmentCallBack;
import com.syvodex.android.databean.ChannelItem;
import com.syvodex.android.storage.PreferenceStore;
import com.syvodex.android.ui.R;
import com.syvodex.android.utils.PrefsStore;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 左边栏fragment
 * 
 */
public class LeftFragment extends Fragment {

    public static final int AREA_CHOOSE_REQUEST_CODE = 44;

    /**
     * Because it is static, the value outlives any one fragment and is read again each time the
     * view is built.
     */
    public static int SELECT_GROUP_POSITION = -1;
    public static int SELECT_CHILD_POSITION = 0;

    private ArrayList<ChannelItem> mSelectCityChannelList = new ArrayList<ChannelItem>();
    private List<ChannelItem> userChannelList;
    private PreferenceStore pageStore;
    Activity mActivity;
    FragmentCallBack mCallBack;

    ExpandableListView mListView;
    LeftMenuAdapter mAdapter;
    PrefsStore mPreference;
    private RelativeLayout home;

    @Override
    public void onAttach(Activity activity) {
        mActivity = activity;
        // Throws ClassCastException if the host activity does not implement FragmentCallBack.
        mCallBack = (FragmentCallBack) mActivity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mActivity is already set here because onAttach runs before onCreate.
        pageStore = PreferenceStore.getInstance(mActivity);
        mPreference = PrefsStore.getInstance(mActivity);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent, so the root's layout parameters are not resolved against a
        // container.
        View v = inflater.inflate(R.layout.fragment_left, null);
        mListView = (ExpandableListView) v.findViewById(R.id.elv_left_list);
        home = (RelativeLayout) v.findViewById(R.id.rl_left_home);
        home.setOnClickListener(new LeftHomeClickListener(this));

        ArrayList<LeftGroupBean> groups = new ArrayList<LeftGroupBean>();
        groups.add(new LeftGroupBean(getString(R.string.app_name), null, R.drawable.laucher_icon_push));
        groups.add(new LeftGroupBean(getString(R.string.left_event), null, R.drawable.laucher_icon_activity));
        groups.add(new LeftGroupBean(getString(R.string.left_question), null, R.drawable.laucher_icon_question));
        groups.add(new LeftGroupBean(getString(R.string.left_expand), null, R.drawable.laucher_icon_app));

        mAdapter = new LeftMenuAdapter(mActivity, groups);
        mListView.setAdapter(mAdapter);
        mListView.setSelectedGroup(SELECT_GROUP_POSITION);
        // Expands each group so every child row shows at once.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        // The listener gets the same groups list the adapter holds, so a tapped group position
        // indexes it directly.
        mListView.setOnGroupClickListener(new LeftGroupClickListener(this, groups));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with onPageStart in onResume, but the end is reported on destroy rather than on
        // pause.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

}
