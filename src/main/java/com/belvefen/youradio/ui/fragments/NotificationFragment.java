/*
 * Full-screen list fragment showing the user's notifications, with the same loading and paging as
 * NotificationDialog. onViewCreated styles the list with side padding that depends on orientation
 * and fires a NotificationsRequest through the spice manager started in onStart and stopped in
 * onStop. RequestCallback installs a NotificationAdapter, wrapped in an EndlessNotificationAdapter
 * when another page exists. Tapping the last row of that wrapper loads the next page, and a failed
 * load shows a toast and closes the host activity.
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

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.NotificationResponse;
import com.belvefen.youradio.io.service.RequestService;

import com.octo.android.robospice.persistence.exception.SpiceException;

public class NotificationFragment extends ListFragment {
    private final SpiceManager spiceManager = new SpiceManager(RequestService.class);

    @Override
    public void onListItemClick(final ListView listView, final View view, final int position, final long id) {
        final Adapter adapter = listView.getAdapter();
        if (adapter instanceof EndlessNotificationAdapter) {
            final PagingAdapter pagingAdapter = (EndlessNotificationAdapter) adapter;
            // Only a tap on the final row pages, such as position 20 of 21 rows, and only while
            // hasMoreItems() is true.
            if (position == adapter.getCount() - 1 && pagingAdapter.hasMoreItems()) {
                pagingAdapter.loadMore();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!this.spiceManager.isStarted()) {
            this.spiceManager.start(this.getActivity());
        }
    }

    @Override
    public void onStop() {
        this.spiceManager.shouldStop();
        super.onStop();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setFitsSystemWindows(true);
        view.setBackgroundResource(R.color.ic_premium_background);
        // 16 dp in pixels, used both for the top and bottom padding and for the gap between rows.
        final int padding = AppUtils.dpToPx(16.0f, this.requireActivity());
        int horizontalPadding;
        // Landscape gets 100 dp side padding; any other orientation gets 20 dp.
        if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            horizontalPadding = AppUtils.dpToPx(20.0f, this.requireActivity());
        }
        else {
            horizontalPadding = AppUtils.dpToPx(100.0f, this.requireActivity());
        }
        final ListView listView = this.getListView();
        listView.setDivider(null);
        listView.setDividerHeight(padding);
        listView.setPadding(horizontalPadding, padding, horizontalPadding, padding);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setCacheColorHint(Color.TRANSPARENT);
        // With clipping off, rows scroll through the padding instead of being cut at its edge.
        listView.setClipToPadding(false);
        this.loadNotifications();
    }

    private class RequestCallback implements RequestListener<NotificationResponse> {
        @Override
        public void onRequestSuccess(NotificationResponse notificationResponse) {
            onNotificationsLoaded(notificationResponse);
        }

        @Override
        public void onRequestFailure(SpiceException e) {
            AppUtils.showShortToast(getActivity(), getString(R.string.sth_went_wrong));
            // finish is called only while the fragment is attached, because requireActivity throws
            // otherwise.
            if (isAdded()) {
                requireActivity().finish();
            }
        }

        public void onNotificationsLoaded(NotificationResponse notificationResponse) {
            BaseAdapter adapter = new NotificationAdapter(getActivity(), notificationResponse.items);
            if (notificationResponse.next != null) {
                adapter = new EndlessNotificationAdapter(spiceManager, notificationResponse.next, getActivity(), adapter, R.layout.view_load_more_dark);
            }
            NotificationTimeUtils.setLastCheckTime(0);
            // Setting the first adapter also makes ListFragment replace its progress indicator
            // with the list.
            setListAdapter(adapter);
        }
    }

    private void loadNotifications() {
        this.spiceManager.execute(new NotificationsRequest(), new RequestCallback());
    }
}
