package com.syvodex.android.ui.activity;

import android.view.View;

class UpdateUserInfoShowCitiesSecondListener implements View.OnClickListener {
    final UpdateUserInfoActivity activity;

    UpdateUserInfoShowCitiesSecondListener(UpdateUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shares showCitiesWindow with the other ShowCities listeners, so changes there reach all
        // of them.
        activity.showCitiesWindow();
    }
}
