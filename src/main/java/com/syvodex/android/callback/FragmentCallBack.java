package com.syvodex.android.callback;

/**
 * Fragments report to their host activity through this.
 */
public interface FragmentCallBack {

	void deliver(int code);
}
