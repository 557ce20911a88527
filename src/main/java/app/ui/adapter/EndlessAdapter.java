package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Wraps a list adapter and adds one last row (the pending layout) while more pages can be loaded.
 * Showing that row, or loadMore, starts loadNextPage; the subclass reports the end with onDataReady
 * or onLoadFailed and the last page with stopAppending. After a failure only loadMore retries.
 */
public abstract class EndlessAdapter extends ListAdapterWrapper implements PagingAdapter {
    private final Context context;
    private final int pendingResource;
    private boolean keepOnAppending = true;
    private boolean loading;
    private boolean loadFailed;

    public EndlessAdapter(Context context, ListAdapter wrapped, int pendingResource) {
        super(wrapped);
        this.context = context;
        this.pendingResource = pendingResource;
    }

    /**
     * Starts loading the next page; returns false when no request was started.
     */
    protected abstract boolean loadNextPage();

    @Override
    public boolean hasMoreItems() {
        return keepOnAppending;
    }

    @Override
    public void loadMore() {
        if (keepOnAppending && !loading) {
            loading = loadNextPage();
        }
    }

    protected void setLoadFailed(boolean loadFailed) {
        this.loadFailed = loadFailed;
    }

    protected void onLoadFailed() {
        loading = false;
        notifyDataSetChanged();
    }

    protected void onDataReady() {
        loading = false;
        notifyDataSetChanged();
    }

    protected void stopAppending() {
        keepOnAppending = false;
    }

    private boolean isPendingRow(int position) {
        return keepOnAppending && position == super.getCount();
    }

    @Override
    public int getCount() {
        return super.getCount() + (keepOnAppending ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return isPendingRow(position) ? null : super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return isPendingRow(position) ? -1 : super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return isPendingRow(position) ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(int position) {
        return isPendingRow(position) || super.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isPendingRow(position)) {
            if (!loadFailed) {
                loadMore();
            }
            return LayoutInflater.from(context).inflate(pendingResource, parent, false);
        }
        return super.getView(position, convertView, parent);
    }
}
