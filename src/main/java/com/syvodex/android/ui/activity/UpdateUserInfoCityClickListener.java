package com.syvodex.android.ui.activity;

import android.view.View;

class UpdateUserInfoCityClickListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoCityClickListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same picker as the other address-field listeners; a change to showCitiesWindow affects
        // every field.
        activity.showCitiesWindow();
    }
}
