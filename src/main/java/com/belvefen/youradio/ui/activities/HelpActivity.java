/*
 * Shows a help screen whose cover area, icon position and toolbar height are sized from pixel
 * values in the launching intent, and closes when the close view is tapped.
 */
package com.belvefen.youradio.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.BaseActivity;

import com.belvefen.youradio.R;

import app.util.AppUtils;
import app.util.Logger;

public class HelpActivity extends BaseActivity {
  private View toolbarView;

  private RelativeLayout coverLayout;

  private ImageView coverImage;

  /**
   * Reads pixel sizes from the intent extras, where a missing key reads as 0. Example at 2 px per
   * dp: coverHeight 300 gives a 312 px cover, and the icon gets top margin 312 − 60 = 252 and
   * right margin 10.
   */
  private void applyIntentSizes() {
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      int mediaHeight = extras.getInt("coverHeight");
      mediaHeight += AppUtils.dpToPx(6f, this);
      coverLayout.getLayoutParams().height = mediaHeight;

      RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
      imageParams.setMargins(0, mediaHeight - AppUtils.dpToPx(30f, this), AppUtils.dpToPx(5f, this), 0);


      //set toolbar height
      int height = extras.getInt("actionBarHeight");
      toolbarView.getLayoutParams().height = height;

    }
    else
      Logger.logError("", "Help started with invalid intent!");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help);

    getSupportActionBar().setDisplayShowCustomEnabled(false);
    getSupportActionBar().setDisplayShowHomeEnabled(false);

    toolbarView = this.findViewById(R.id.toolbar);
    coverLayout = this.findViewById(R.id.mood_help_image_layout);
    coverImage = this.findViewById(R.id.mood_help_icon);


    //click to close help
    this.findViewById(R.id.mood_help_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });

    // Runs after the three views are found, since it changes their layout params directly.
    applyIntentSizes();
  }
}
