/*
 * Binds the playback screen's panel, containers, toolbar and player controls to fields of a
 * PlaybackActivityBase and sends clicks on six of its views to handler methods. The constructor
 * resolves every view by id in the source view and stores it on the target. For each clickable
 * view it also keeps the view so unbind can remove the listener. The buy, show-player and share
 * views are kept only for their listeners and are never assigned to a target field. unbind clears
 * the ten target fields and the six listeners, and may be called only once.
 */
package com.belvefen.youradio.ui.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.views.PlayInfoView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class PlaybackActivityBase_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value means the bindings were already cleared.
   */
  private PlaybackActivityBase target;

  private View miniToolbarView;

  private View moodLikeView;

  private View bufferInfoView;

  private View buyView;

  private View showPlayerView;

  private View shareView;

  public PlaybackActivityBase_ViewBinding(PlaybackActivityBase target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view is not of the given
    // class, so construction fails fast on a mismatched layout.
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.slide_panel, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'container'", FrameLayout.class);
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.player_layout, "field 'playerLayout'", RelativeLayout.class);
    target.mainControls = Utils.findRequiredViewAsType(source, R.id.main_btns_layout, "field 'mainControls'", RelativeLayout.class);
    target.infoViewPlayer = Utils.findRequiredViewAsType(source, R.id.info_player_test, "field 'infoViewPlayer'", PlayInfoView.class);
    view = Utils.findRequiredView(source, R.id.mini_toolbar, "field 'miniToolbar' and method 'backClick'");
    target.miniToolbar = Utils.castView(view, R.id.mini_toolbar, "field 'miniToolbar'", RelativeLayout.class);
    miniToolbarView = view;
    // Clicks go through DebouncingOnClickListener, which drops a repeat click arriving before the
    // previous one has been handled, so rapid repeated taps may reach backClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick();
      }
    });
    target.miniPlayer = Utils.findRequiredViewAsType(source, R.id.mini_player_content, "field 'miniPlayer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.player_bookmark, "field 'moodLike' and method 'moodLikeClicked'");
    target.moodLike = Utils.castView(view, R.id.player_bookmark, "field 'moodLike'", ImageView.class);
    moodLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moodLikeClicked();
      }
    });
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.buffer_info_icon, "field 'bufferInfoIcon' and method 'bufferClick'");
    target.bufferInfoIcon = Utils.castView(view, R.id.buffer_info_icon, "field 'bufferInfoIcon'", ImageView.class);
    bufferInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bufferClick();
      }
    });
    // Only the click handler is bound here, so the view is held solely to detach its listener in
    // unbind.
    view = Utils.findRequiredView(source, R.id.player_buy, "method 'clickBuy'");
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBuy();
      }
    });
    view = Utils.findRequiredView(source, R.id.show_player, "method 'showPlayerClick'");
    showPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPlayerClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.player_share, "method 'shareMood'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareMood();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing this.target before anything else makes a repeated unbind throw at the null check.
    PlaybackActivityBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingLayout = null;
    target.container = null;
    target.playerLayout = null;
    target.mainControls = null;
    target.infoViewPlayer = null;
    target.miniToolbar = null;
    target.miniPlayer = null;
    target.moodLike = null;
    target.dragView = null;
    target.bufferInfoIcon = null;

    // Each stored view has its listener set to null before the reference is dropped, so later
    // clicks no longer reach the released target.
    miniToolbarView.setOnClickListener(null);
    miniToolbarView = null;
    moodLikeView.setOnClickListener(null);
    moodLikeView = null;
    bufferInfoView.setOnClickListener(null);
    bufferInfoView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    showPlayerView.setOnClickListener(null);
    showPlayerView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
