/*
 * Shows notifications with a title, content with clickable links, a date, an optional image and an
 * optional action button. Rows are inflated and their views cached in a holder on first use, then
 * reused. addNotifications appends a page to the same list and refreshes, which lets paging code
 * extend it. The unread dot depends on the login state read once at construction.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppUtils;
import app.util.UserPrefs;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.Notification;

import java.text.DateFormat;
import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Must be non-null and mutable, since getCount reads its size and addNotifications appends to
     * it.
     */
    private List<Notification> notifications;
    private final com.bumptech.glide.request.RequestOptions imageOptions;
    /**
     * Fixed at construction; logging in or out later does not change it until a new adapter is
     * made.
     */
    private final boolean readStateHidden;

    public NotificationAdapter(Context context, List<Notification> notifications) {
        this.context = context;
        this.notifications = notifications;

        // if user is not logged in, disable user read state of the notifications.
        readStateHidden = !UserPrefs.isLoggedIn();

        // The same default drawable is set for the placeholder, error and fallback states.
        this.imageOptions = new com.bumptech.glide.request.RequestOptions()
                .placeholder(R.drawable.list_item_notification_default_image)
                .error(R.drawable.list_item_notification_default_image)
                .fallback(R.drawable.list_item_notification_default_image);
    }

    public void addNotifications(List<Notification> nextNotifications) {
        notifications.addAll(nextNotifications);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // The list view does not treat rows as clickable items; the button inside a row still
        // handles its own clicks.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        NotificationViewHolder holder;

        if (rowView == null) {
            rowView = LayoutInflater
                    .from(context)
                    .inflate(R.layout.list_item_notification, parent, false);

            holder = new NotificationViewHolder();
            holder.title = rowView.findViewById(R.id.list_item_notification_title);
            holder.content = rowView.findViewById(R.id.list_item_notification_content);
            holder.date = rowView.findViewById(R.id.list_item_notification_date);
            holder.button = rowView.findViewById(R.id.list_item_notification_button);
            holder.image = rowView.findViewById(R.id.list_item_notification_image);
            holder.unreadDot = rowView.findViewById(R.id.list_item_notification_read_state);

            // Set once per inflated row so that links inside the spanned content respond to taps.
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            rowView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) rowView
                    .getTag();
        }

        final Notification item = notifications.get(position);

        holder.title.setText(item.title);
        // readStateHidden is true when logged out, and the dot shows only when it is false, so only
        // logged-in users see unread dots.
        holder.unreadDot.setVisibility(!item.readed && !readStateHidden ? View.VISIBLE : View.GONE);
        holder.content.setText(item.getSpannedContent());
        holder.date.setText(DateFormat.getDateInstance().format(item.date));

        // Both text and link are needed; an empty or null value in either one hides the button.
        final boolean showButton = !TextUtils.isEmpty(item.button_text) && !TextUtils.isEmpty(item.button_link);
        holder.button.setVisibility(showButton ? View.VISIBLE : View.GONE);
        if (showButton) {
            holder.button.setText(item.button_text);
            // A new listener is set on each bind, so a reused row opens the current item's link.
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("notif_btn", item.button_link);
                    // Turn a song web link into the app's own deep link
                    if (item.button_link.contains("?song")) {
                        item.button_link = item.button_link.replace("https://www.", "");
                        item.button_link = item.button_link.replace(".cz/?", "://musicplayer/");
                        item.button_link = item.button_link.replace("=", "/");
                        Log.d("notif_btn_changed", item.button_link);
                    }
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.button_link)));
                }
            });
        }

        final boolean showImage = !TextUtils.isEmpty(item.image);
        holder.image.setVisibility(showImage ? View.VISIBLE : View.GONE);
        // Glide is only touched while the context is alive; clearing a row without an image keeps
        // a reused row from showing the previous item's picture.
        if (AppUtils.isActivityAlive(holder.image.getContext())) {
            if (showImage){
                com.bumptech.glide.Glide.with(context).load(item.image).into(holder.image);
            } else {
                com.bumptech.glide.Glide.with(context).clear(holder.image);
            }
        }

        return rowView;
    }

    private class NotificationViewHolder {
        public TextView title;
        public TextView content;
        public TextView date;
        public Button button;
        public ImageView image;
        public View unreadDot;
    }
}
