/*
 * List adapter on top of MoodAdapter that shows a header row followed by rows of two categories
 * each. Every half of a row shows a cover image, a blurred copy of the same cover as its
 * background, the title and a marker that is visible only for categories flagged "new". Row views
 * are reused by storing their CategoryHolder in the view tag. A tap on a half sends that category
 * to the CategoryClickListener. The header's show_all button would open
 * MainActivity.showCategories, so the context must be a MainActivity.
 */
package com.belvefen.youradio.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.Category;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.views.BezelImageView;

import app.ui.item.CategoryClickListener;
import app.ui.listener.BlurTransformation;
import app.util.AppUtils;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CategoryAdapter extends MoodAdapter {

    List<Category> categories;
    CategoryClickListener listener;
    RequestOptions requestOptions;
    /**
     * String resource shown as the header title. Comparing it with R.string.category decides
     * whether the categories icon is set.
     */
    int titleRes;
    /**
     * Built once and shared by every background load, on both halves of every row.
     */
    BlurTransformation blurTransform;


    /**
     * The requestOptions argument only reaches the superclass, and this adapter's own field gets a
     * new RequestOptions.
     */
    public CategoryAdapter(Context context, List<Category> categories, RequestOptions requestOptions, int title, CategoryClickListener listener) {
        super(context, categories, requestOptions, title, 0);

        this.categories = categories;
        this.listener = listener;
        this.titleRes = title;
        this.requestOptions = new RequestOptions();
        blurTransform = new BlurTransformation(context, 40);
    }

    /**
     * Holder for one row of two categories. Its fields are filled through ButterKnife.bind, which
     * uses CategoryAdapter$CategoryHolder_ViewBinding.
     */
    public static class CategoryHolder extends MoodViewHolder {
        @BindView(R.id.category_layout1) RelativeLayout layout1;
        @BindView(R.id.category_layout2) RelativeLayout layout2;
        @BindView(R.id.category_image1) BezelImageView image1;
        @BindView(R.id.category_image2) BezelImageView image2;
        @BindView(R.id.category_background1) BezelImageView background1;
        @BindView(R.id.category_background2) BezelImageView background2;
        @BindView(R.id.category_title1) TextView title1;
        @BindView(R.id.category_title2) TextView title2;
        @BindView(R.id.category_marker1) View marker1;
        @BindView(R.id.category_marker2) View marker2;

        public CategoryHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * With an empty list the count is 1, so only the header is shown.
     */
    @Override
    public int getCount() {
        // One header row plus one row per two categories, rounded up. For example, 5 categories
        // give 3 + 1 = 4 rows: the header, then indices 0-1, 2-3 and 4.
        return ((categories.size() + 1) / 2) + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryHolder holder;
        View v;

        // The header is built only when there is no convertView. A reused header is returned
        // unchanged, so its title and icon are not set again.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                v = inflater.inflate(R.layout.view_mood_header, parent, false);
                ((TextView) v.findViewById(R.id.title)).setText(titleRes);
                // Any other title keeps whatever icon the header layout already has.
                if (titleRes == R.string.category) {
                    ((ImageView) v.findViewById(R.id.ico)).setImageResource(R.drawable.ic_header_categories);
                }
                // Because the button is hidden, its click listener takes effect only if the button
                // is shown again. That listener casts the context to MainActivity.
                v.findViewById(R.id.show_all).setVisibility(View.GONE);

                v.findViewById(R.id.show_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) getContext()).showCategories();
                    }
                });
                return v;
            } else {
                return convertView;
            }
        } else {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                v = inflater.inflate(R.layout.view_category_row, parent, false);
                holder = new CategoryHolder(v);

                v.setTag(holder);
            } else {
                v = convertView;
                // The cast depends on the list handing back only a row view of the same type as
                // convertView, and that view always carries a CategoryHolder tag.
                holder = (CategoryHolder) convertView.getTag();
            }

            // each row shows two categories
            final int p = (position - 1) * 2;

            // Position 1 maps to categories 0 and 1, and position 3 maps to categories 4 and 5.
            holder.title1.setText(categories.get(p).getTitle());
            holder.background1.setDrawArrow(false);

            // Listeners are replaced on every bind and capture the current p, so a recycled row
            // reports its new categories rather than its old ones.
            holder.layout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClicked(categories.get(p));
                }
            });

            // Loads are skipped when AppUtils.isActivityAlive reports false. A recycled view then
            // keeps its earlier images.
            if (AppUtils.isActivityAlive(getContext())) {
                Glide.with(getContext())
                    .load(categories.get(p).getCoverUrl())
                    .placeholder(R.drawable.category_cover_placeholder)
                    .into(holder.image1);
            }

            if (AppUtils.isActivityAlive(getContext())) {
                Glide.with(getContext())
                    .load(categories.get(p).getCoverUrl())
                    .placeholder(R.drawable.category_background_placeholder)
                    .transform(blurTransform)
                    .into(holder.background1);
            }
            holder.image1.setDrawArrow(false);

            // Both branches set visibility, which resets a marker left over from a recycled row. A
            // null flag hides the marker.
            if (categories.get(p).getFlag() != null &&
                    categories.get(p).getFlag().equals("new"))
                holder.marker1.setVisibility(View.VISIBLE);
            else
                holder.marker1.setVisibility(View.GONE);

            // With an odd count the last row has one category. For 5 categories at position 3, p
            // is 4 and p + 1 is 5, so the second half is made INVISIBLE (it keeps its space) and
            // the method returns before touching title2, image2 or background2.
            if (p + 1 >= categories.size()) {
                holder.layout2.setVisibility(View.INVISIBLE);
                return v;
            }
            // Set again because a recycled row may have come from a row whose second half was
            // hidden.
            holder.layout2.setVisibility(View.VISIBLE);

            holder.title2.setText(categories.get(p + 1).getTitle());

            holder.layout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCategoryClicked(categories.get(p + 1));
                }
            });

            if (categories.get(p + 1).getFlag() != null &&
                    categories.get(p + 1).getFlag().equals("new"))
                holder.marker2.setVisibility(View.VISIBLE);
            else
                holder.marker2.setVisibility(View.GONE);

            holder.background2.setDrawArrow(false);
            // Both loads for the second half share one check, while the first half checks before
            // each of its two loads.
            if (AppUtils.isActivityAlive(getContext())) {
                Glide.with(getContext())
                    .load(categories.get(p + 1).getCoverUrl())
                    .placeholder(R.drawable.category_cover_placeholder)
                    .into(holder.image2);

                Glide.with(getContext())
                    .load(categories.get(p + 1).getCoverUrl())
                    .placeholder(R.drawable.category_background_placeholder)
                    .transform(blurTransform)
                    .into(holder.background2);
            }
            holder.image2.setDrawArrow(false);

        }

        return v;
    }

    /**
     * Factory that MoodAdapter overrides. It gives the same CategoryHolder type that getView
     * builds itself.
     */
    @Override
    protected MoodViewHolder createViewHolder(View view) {
        return new CategoryHolder(view);
    }


}
