/*
 * Delegates every list adapter call to a wrapped adapter, so subclasses override only what they
 * change. The constructor registers an observer on the wrapped adapter that re-raises its change
 * and invalidation events from this wrapper. Views bound to the wrapper therefore refresh when the
 * inner data changes.
 */
package app.ui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

public abstract class ListAdapterWrapper extends BaseAdapter {
    private final ListAdapter wrapped;

    public ListAdapterWrapper(ListAdapter wrapped) {
        this.wrapped = wrapped;
        // The wrapped adapter must be non-null here; the observer is never unregistered in this
        // class.
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrapped.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    /**
     * Gives subclasses the inner adapter, for example to cast it and append data.
     */
    protected ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }
}
