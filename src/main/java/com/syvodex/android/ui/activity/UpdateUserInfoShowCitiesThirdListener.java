package com.syvodex.android.ui.activity;

import android.view.View;

class UpdateUserInfoShowCitiesThirdListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoShowCitiesThirdListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same picker as the other ShowCities listeners; a change to showCitiesWindow affects
        // every field.
        activity.showCitiesWindow();
    }
}
