/*
 * Butter Knife view binding for MoodsFragment: the constructor looks up each required view in
 * source, writes it into the fragment's fields and attaches debounced click handlers. These
 * handlers call the fragment's onClickProfile, searchClick and notificationClick. unbind reverses
 * this, nulling the fields and detaching the three handlers. The clickable views are kept here
 * because the notification view has no field on the fragment.
 */
package com.belvefen.youradio.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.views.MyPullRefreshLayout;

public class MoodsFragment_ViewBinding implements Unbinder {
  private MoodsFragment target;

  /**
   * Kept only so unbind can remove the click listener; the two fields below are kept for the same
   * reason.
   */
  private View avatarView;

  private View searchView;

  private View notificationView;

  public MoodsFragment_ViewBinding(final MoodsFragment target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent from source, so a layout lacking any of these views fails at
    // binding time rather than later.
    view = Utils.findRequiredView(source, R.id.fr_moods_avatar, "field 'mAvatar' and method 'onClickProfile'");
    target.mAvatar = Utils.castView(view, R.id.fr_moods_avatar, "field 'mAvatar'", ImageView.class);
    avatarView = view;
    // A repeated tap that arrives before Butter Knife re-enables clicks on the main thread is
    // ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickProfile();
      }
    });
    target.moodAddContainer = Utils.findRequiredViewAsType(source, R.id.fr_moods_item_create_mood_container, "field 'moodAddContainer'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
    target.moodAddText = Utils.findRequiredViewAsType(source, R.id.fr_moods_item_create_mood, "field 'moodAddText'", TextView.class);
    target.notificationMarker = Utils.findRequiredViewAsType(source, R.id.nav_drawer_marker, "field 'notificationMarker'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.fr_moods_refresh_layout, "field 'refreshLayout'", MyPullRefreshLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearchView' and method 'searchClick'");
    target.mSearchView = Utils.castView(view, R.id.search, "field 'mSearchView'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.notification, "method 'notificationClick'");
    notificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.notificationClick();
      }
    });
  }

  @Override
  public void unbind() {
    MoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the views again.
    this.target = null;

    target.mAvatar = null;
    target.moodAddContainer = null;
    target.emptyLayout = null;
    target.moodAddText = null;
    target.notificationMarker = null;
    target.refreshLayout = null;
    target.mListView = null;
    target.mSearchView = null;

    avatarView.setOnClickListener(null);
    avatarView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    notificationView.setOnClickListener(null);
    notificationView = null;
  }
}
