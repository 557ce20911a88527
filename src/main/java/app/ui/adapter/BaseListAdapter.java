/*
 * Supplies list rows from a List, inflating one layout per row and reusing recycled rows.
 * Subclasses provide createViewHolder, called once for each newly inflated row, and bindView,
 * called on every getView to fill the row for its item. The holder is stored as the row's tag, so
 * a reused row skips the view lookups. A null list counts as empty.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Basic ListAdapter implementation
 **/
public abstract class BaseListAdapter<T, Z> extends BaseAdapter {
    private Context context;
    private final int itemLayoutRes;
    private List<T> items;

    public BaseListAdapter(Context context, List<T> items, int layout) {
        this.context = context;
        this.items = items;
        itemLayoutRes = layout;

    }

    abstract protected void bindView(T item, Z holder, View rowView, int position);
    abstract protected Z createViewHolder(View view);

    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void replaceItems(List<T> items) {
        setItems(items, true);
    }

    /**
     * With showData false the list is swapped without a refresh, so the caller must call
     * notifyDataSetChanged itself before the view relies on the new count.
     */
    public void setItems(List<T> items, boolean showData) {
        this.items = items;
        if (showData) this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        Z holder;

        if (rowView == null) {
            rowView = LayoutInflater
                    .from(context)
                    .inflate(itemLayoutRes, parent, false);

            holder = createViewHolder(rowView);
            rowView.setTag(holder);
        }
        else {
            holder = (Z)rowView
                    .getTag();
        }

        T item = (T)getItem(position);
        bindView(item, holder, rowView, position);
        return rowView;
    }
}
