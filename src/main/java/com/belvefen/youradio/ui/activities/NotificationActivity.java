/*
 * Shows the notifications UI as a dialog or as full-screen content, chosen by the is_tablet
 * boolean resource.
 */
package com.belvefen.youradio.ui.activities;

import android.os.Bundle;

import base.BaseActivity;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.fragments.NotificationDialog;
import com.belvefen.youradio.ui.fragments.NotificationFragment;

/**
 * The user's notifications: NotificationFragment as the screen's content on phones, NotificationDialog
 * on tablets.
 */
public class NotificationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on first creation. After recreation the fragment manager restores the dialog
        // or fragment itself, and adding again would stack a second copy.
        if (savedInstanceState == null && getResources().getBoolean(R.bool.is_tablet)) {
            new NotificationDialog().show(getSupportFragmentManager(), "notification_dialog");
        } else if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new NotificationFragment())
                    .commit();
        }
    }
}
