/*
 * Sends code 2 to the host activity through the fragment's callback when the head bar's right
 * button is tapped. The host decides what that code does.
 */
package com.syvodex.android.ui.base;

import android.view.View;

/**
 * 右按钮
 *
 */
class RightHeadClickListener implements View.OnClickListener
{
    final BaseFragment fragment;

    RightHeadClickListener(BaseFragment baseFragment)
    {
        this.fragment = baseFragment;
    }

    @Override
    public void onClick(View v)
    {
        fragment.mCallBack.deliver(2);
    }
}
