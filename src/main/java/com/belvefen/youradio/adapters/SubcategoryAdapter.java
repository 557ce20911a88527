/*
 * Shows a list of Category entries as rows holding each category's name. The click listener is
 * copied onto each row in the holder constructor, so setOnItemClickListener must run before the
 * RecyclerView creates holders. Holders created earlier keep the value they read, which is null
 * until the setter runs.
 */
package com.belvefen.youradio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.Category;

import java.util.List;

public class SubcategoryAdapter extends RecyclerView.Adapter {

    private final List categories;
    private final Context context;
    private View.OnClickListener onItemClickListener;

    public SubcategoryAdapter(final Context context, final List categories) {
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SubcategoryAdapter.MyViewHolder holderView = (SubcategoryAdapter.MyViewHolder) holder;
        bindCategory(holderView, position);
    }

    public void bindCategory(final SubcategoryAdapter.MyViewHolder holderView, final int position) {
        // Entries must be Category, or the cast throws ClassCastException.
        final Category category = (Category)categories.get(position);
        holderView.title.setText(category.getName());
    }

    @Override
    public SubcategoryAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The row is inflated against parent to get its layout params but is not attached, because
        // RecyclerView attaches it itself.
        final View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subcategory, parent, false);
        return new SubcategoryAdapter.MyViewHolder(rowView);
    }

    public void setOnItemClickListener(final View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.subcategory_title)
        TextView title;

        public MyViewHolder(final View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The listener is read here, so setting it later does not reach this holder.
            view.setOnClickListener(onItemClickListener);
        }
    }
}
