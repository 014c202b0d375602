package com.syvodex.android.ui.activity;

import android.view.View;

class UpdateUserInfoShowCitiesFourthListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoShowCitiesFourthListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the shared picker; all four ShowCities listeners behave the same way.
        activity.showCitiesWindow();
    }
}
