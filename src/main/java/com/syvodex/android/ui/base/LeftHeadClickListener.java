/*
 * Sends code 1 to the host activity through the fragment's callback when the head bar's left
 * button is tapped. The host decides what that code does.
 */
package com.syvodex.android.ui.base;

import android.view.View;

/**
 * 左按钮
 */
class LeftHeadClickListener implements View.OnClickListener
{
    final BaseFragment fragment;

    LeftHeadClickListener(BaseFragment baseFragment)
    {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.mCallBack.deliver(1);
    }
}
