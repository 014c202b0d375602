package com.syvodex.android.ui.activity;

import android.view.View;

class UpdateUserInfoDistrictClickListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoDistrictClickListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the shared picker; all four address-field listeners behave the same way.
        activity.showCitiesWindow();
    }
}
