/*
 * Forwards every message it receives to the owning fragment's handleMsg. Fragments therefore
 * handle messages by overriding that one method, and this handler keeps a reference to the
 * fragment.
 */
package com.syvodex.android.ui.base;

import android.os.Handler;
import android.os.Message;

class FragmentHandler extends Handler
{
    final BaseFragment fragment;

    FragmentHandler(BaseFragment baseFragment)
    {
        super();
        this.fragment = baseFragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        fragment.handleMsg(msg);
    }
}
