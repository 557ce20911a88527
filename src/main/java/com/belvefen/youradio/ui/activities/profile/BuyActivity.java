package com.belvefen.youradio.ui.activities.profile;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import base.BaseActivity;

import com.belvefen.youradio.ui.fragments.profile.BuyFragment;

/**
 * Phone host of BuyFragment. The fragment shows itself as a dialog; this screen closes once it, and
 * any dialog it opened in its place (the voucher dialog), is gone.
 */
public class BuyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (!isChangingConfigurations() && fm.getFragments().isEmpty()) {
                    finish();
                }
            }
        }, false);
        if (savedInstanceState == null) {
            BuyFragment.newInstance(false).show(getSupportFragmentManager(), "buy_fragment");
        }
    }
}
