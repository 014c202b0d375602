/*
 * Builds a fixed list of six titled entries, each pairing a display title with a web address, and
 * shows them in a ListView through an XFListAdapter. initViews styles the header bar and fills the
 * xfLists field, and initData creates the adapter and hands it that same list. Row clicks go to an
 * XFListItemClickListener built with this fragment.
 */
package com.syvodex.android.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvodex.android.adapter.XFListAdapter;
import com.syvodex.android.bean.XFBean;
import com.syvodex.android.ui.R;
import com.syvodex.android.ui.base.BaseFragment;
import com.syvodex.android.utils.AnnotationView;

import java.util.ArrayList;

/**
 * 消防办
 */
public class XFListFragment extends BaseFragment
{
    /**
     * The annotation carries the list's view id and the handler name "onItemClick". initData also
     * sets a click listener on this list directly.
     */
    @AnnotationView(id = R.id.lv_xf_list, click = "onItemClick")
    private ListView xfLv;
    /**
     * The same list object is filled in initViews and passed to the adapter in initData.
     */
    ArrayList<XFBean> xfLists = new ArrayList<XFBean>();

    private XFListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        setBaseContent(R.layout.fragment_xflist);

        return view;
    }

    @Override
    public void initData() {
        //设置adapter
        adapter = new XFListAdapter(mActivity);
        adapter.setData(xfLists);
        xfLv.setAdapter(adapter);
        // The listener is given this fragment as its argument.
        xfLv.setOnItemClickListener(new XFListItemClickListener(this));   
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initViews() {
    	setupHeadColor(R.color.orange , R.color.white);
    	// Sets the left icon, the title text resource and the right icon of the header.
    	setupHeadbar(R.drawable.btn_head_left, R.string.left_xf_office, R.drawable.right_people);

        // Each call to initViews appends these six entries again. The list is never cleared, so a
        // second call leaves twelve entries with duplicates.
        xfLists.add(new XFBean("消防监督业务服务", "http://203.0.113.10/xiaofang/"));
        xfLists.add(new XFBean("消防产品类企业查询", "http://www.cccf.com.cn/search/searchProductCatalogy.do?enterCertDto.catalogyType=4"));
        xfLists.add(new XFBean("消防施工企业查询", "http://203.0.113.20:8006/list_4.html"));
        xfLists.add(new XFBean("安全评估企业资质查询", "http://203.0.113.20:8006/list_2.html"));
        xfLists.add(new XFBean("灭火器维修企业资质查询", "http://203.0.113.20:8006/list_3.html"));
        xfLists.add(new XFBean("维保企业资质查询", "http://203.0.113.20:8006/list_1.html"));
        
    }
 
}
