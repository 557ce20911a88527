/*
 * Concatenates list adapters into one. Each lookup walks the pieces in the order they were added,
 * subtracting each piece's count until the position falls inside one, and that piece answers with
 * its local position. View types are shifted by the type counts of earlier pieces so they never
 * collide. Any piece's change is passed on to this adapter's own observers.
 */
package app.ui.merge;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list adapter made of sections: the rows of each added adapter follow those of the one added
 * before it. View types are numbered on from section to section.
 */
public class AdapterChain extends BaseAdapter {
    private final List<ListAdapter> pieces = new ArrayList<>();

    /**
     * One observer is shared by every piece, so a change in any one re-notifies the whole chain.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public void add(ListAdapter adapter) {
        pieces.add(adapter);
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (ListAdapter piece : pieces) {
            // Example: with pieces of 3 and 2 rows, position 4 fails 4 < 3, becomes 1, and the
            // second piece answers it.
            if (position < piece.getCount()) {
                return piece.getItem(position);
            }
            position -= piece.getCount();
        }
        // Positions at or past getCount end here.
        return null;
    }

    @Override
    public long getItemId(int position) {
        for (ListAdapter piece : pieces) {
            if (position < piece.getCount()) {
                return piece.getItemId(position);
            }
            position -= piece.getCount();
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (ListAdapter piece : pieces) {
            count += piece.getViewTypeCount();
        }
        // ListView rejects fewer than one view type, so an empty chain still reports one.
        return Math.max(count, 1);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (ListAdapter piece : pieces) {
            if (position < piece.getCount()) {
                int type = piece.getItemViewType(position);
                // Negative types such as IGNORE_ITEM_VIEW_TYPE pass unshifted. Otherwise, after a
                // first piece with 2 types, the second piece's type 1 becomes 3.
                return type < 0 ? type : typeOffset + type;
            }
            position -= piece.getCount();
            typeOffset += piece.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Pieces may hold disabled rows, so ListView must ask isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        for (ListAdapter piece : pieces) {
            if (position < piece.getCount()) {
                return piece.isEnabled(position);
            }
            position -= piece.getCount();
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (ListAdapter piece : pieces) {
            if (position < piece.getCount()) {
                return piece.getView(position, convertView, parent);
            }
            position -= piece.getCount();
        }
        return null;
    }
}
