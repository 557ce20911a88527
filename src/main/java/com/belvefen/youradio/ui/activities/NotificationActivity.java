package com.belvefen.youradio.ui.activities;

import android.os.Bundle;

import base.BaseActivity;

import com.belvefen.youradio.ui.fragments.NotificationFragment;

/**
 * Full-screen list of the user's notifications, shown by NotificationFragment.
 */
public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new NotificationFragment())
                    .commit();
        }
    }
}
