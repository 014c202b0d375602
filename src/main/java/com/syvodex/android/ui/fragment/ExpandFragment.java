/*
 * Shows a coloured header bar and a grid of launcher entries, which initViews fills with a single
 * entry. Taps on the grid go to an ExpandItemClickListener that is given this fragment. initData
 * passes the items list to the adapter, so initViews must have filled that list first, or the
 * adapter receives null.
 */
package com.syvodex.android.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.syvodex.android.adapter.LauncherAdapter;
import com.syvodex.android.bean.LauncherItemBean;
import com.syvodex.android.bean.ModelAndColumn;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseFragment;
import com.syvodex.android.utils.AnnotationView;

import java.util.ArrayList;

public class ExpandFragment extends BaseFragment {

    @AnnotationView(click = "onItemClick", id = R.id.gv_model_list)
    GridView                   mGridView;
    LauncherAdapter            mAdapter;
    int                        iPageNum           = 1;
    int                        iPageSize          = 10;
    String                     packageName;
    ArrayList<LauncherItemBean> items;
    boolean                    isAppExist         = false;
    ArrayList<ModelAndColumn>  mModelAndColumnList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        setBaseContent(R.layout.fragment_model);
        return v;
    }

    @Override
    public void initData() {
        mAdapter = new LauncherAdapter(mActivity);
        mAdapter.setItems(items);
        mGridView.setAdapter(mAdapter);
        // Taps go to this listener object, which is given the fragment, rather than to a method of
        // the fragment.
        mGridView.setOnItemClickListener(new ExpandItemClickListener(this));
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
        setupHeadColor(R.color.orange, R.color.white);
        setupHeadbar(R.drawable.btn_head_left, "应用拓展", R.drawable.right_people);
        // A new list is made on each call, so calling initViews again drops earlier entries and
        // leaves just one.
        items = new ArrayList<LauncherItemBean>();
        items.add(new LauncherItemBean("", "人民消防", R.drawable.icon_renmin_xiaofang));
    }
}
