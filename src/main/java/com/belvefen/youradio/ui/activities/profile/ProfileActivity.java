package com.belvefen.youradio.ui.activities.profile;

import android.content.Intent;
import android.os.Bundle;

import base.BaseActivity;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.fragments.profile.ProfileFragment;

/**
 * The profile hub: ProfileFragment as the screen's content on phones, as a dialog on tablets. The
 * main screen is finished when this opens, so leaving goes back to a new one.
 */
public class ProfileActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && getResources().getBoolean(R.bool.is_tablet)) {
            ProfileFragment.newInstance().show(getSupportFragmentManager(), "profile_dialog");
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ProfileFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
