package com.syvodex.android.ui.activity;

import android.view.View;

class UpdateUserInfoProvinceClickListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoProvinceClickListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shares showCitiesWindow with the other address-field listeners, so changes there reach
        // all of them.
        activity.showCitiesWindow();
    }
}
