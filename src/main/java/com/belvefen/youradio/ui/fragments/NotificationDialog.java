/*
 * Dialog that lists the user's notifications. onViewCreated binds the list with Butter Knife,
 * sizes the window, styles the list and fires a NotificationsRequest through the spice manager
 * that onStart starts. On success it builds a NotificationAdapter, wrapped in an
 * EndlessNotificationAdapter when the response has a next link. onItemClick then asks that wrapper
 * for more when the last row is tapped. A failed load shows a toast and closes the host activity,
 * and cancelling the dialog also closes it.
 */
package com.belvefen.youradio.ui.fragments;

import app.api.request.NotificationsRequest;

import com.octo.android.robospice.SpiceManager;

import com.octo.android.robospice.request.listener.RequestListener;

import app.ui.adapter.EndlessNotificationAdapter;
import app.ui.adapter.NotificationAdapter;
import app.ui.adapter.PagingAdapter;

import app.util.AppUtils;
import app.util.NotificationTimeUtils;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.NotificationResponse;
import com.belvefen.youradio.io.service.RequestService;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class NotificationDialog extends DialogFragment implements AdapterView.OnItemClickListener {
  private final SpiceManager spiceManager = new SpiceManager(RequestService.class);
  @BindView(R.id.fr_moods_item_list)
  ListView listView;

  public NotificationDialog() {
    super();
    // The style is set in the constructor so it applies before the dialog is created.
    setStyle(DialogFragment.STYLE_NORMAL, R.style.AppDialogThemeDark);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The inflated layout must contain fr_moods_item_list, or ButterKnife.bind in onViewCreated
    // throws.
    return inflater.inflate(R.layout.dialog_end_premium, container, false);
  }

  @Override
  public void onItemClick(AdapterView adapterView, View view, int position, long id) {
    // Reads the adapter from listView rather than adapterView, so only this list's adapter counts.
    final Adapter adapter = listView.getAdapter();
    if (adapter instanceof EndlessNotificationAdapter) {
      final PagingAdapter pagingAdapter = ((EndlessNotificationAdapter) adapter);
      // Only the last row counts: with getCount() of 21, a tap at position 20 loads the next page
      // while hasMoreItems() is true.
      if (position == adapter.getCount() - 1 && pagingAdapter.hasMoreItems()) {
        pagingAdapter.loadMore();
      }
    }
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // Leaving the dialog leaves its host activity, as on a failed load.
    super.onCancel(dialog);
    getActivity().finish();
  }

  @Override
  public void onStart() {
    super.onStart();
    if (!spiceManager.isStarted()) {
      spiceManager.start(getActivity());
    }
  }

  @Override
  public void onStop() {
    spiceManager.shouldStop();
    super.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);

    // Touching outside cancels the dialog, which reaches onCancel and finishes the activity.
    getDialog().setCanceledOnTouchOutside(true);
    WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
    // The width is 500 dp, converted to pixels for this screen's density.
    params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500, getResources().getDisplayMetrics());
    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    // The height is in pixels, not dp: a display 1920 px tall gives 1720.
    params.height = size.y - 200;
    getDialog().getWindow().setAttributes(params);
    int padding = AppUtils.dpToPx(16.0F, getActivity());

    listView.setDivider(null);
    listView.setDividerHeight(20);
    listView.setPadding(padding, padding, padding, padding);
    listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);
    listView.setVerticalFadingEdgeEnabled(false);
    listView.setHorizontalFadingEdgeEnabled(false);
    listView.setCacheColorHint(Color.TRANSPARENT);
    listView.setClipToPadding(true);
    listView.setOnItemClickListener(this);

    loadNotifications();
  }

  private void loadNotifications() {
    spiceManager.execute(new NotificationsRequest(), new RequestListener<NotificationResponse>() {
      @Override
      public void onRequestSuccess(NotificationResponse notificationResponse) {
        onNotificationsLoaded(notificationResponse);
      }

      @Override
      public void onRequestFailure(SpiceException e) {
        AppUtils.showShortToast(getActivity(), getString(R.string.sth_went_wrong));
        // finish runs only while the fragment is attached, since getActivity() returns null once
        // it is detached.
        if (isAdded()) {
          getActivity().finish();
        }
      }

      public void onNotificationsLoaded(NotificationResponse notificationResponse) {
        BaseAdapter adapter = new NotificationAdapter(getActivity(), notificationResponse.items);
        // A non-null next link means another page exists; the wrapper keeps the manager so it can
        // fetch that page.
        if (notificationResponse.next != null) {
          adapter = new EndlessNotificationAdapter(spiceManager, notificationResponse.next, getActivity(), adapter, R.layout.view_load_more_dark);
        }
        NotificationTimeUtils.setLastCheckTime(0);
        listView.setAdapter(adapter);
      }
    });
  }
}
