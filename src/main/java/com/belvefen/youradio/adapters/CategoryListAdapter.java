/*
 * RecyclerView adapter that lists categories as "title (count)". After a delay that grows with
 * position, it loads each cover through Glide into a BlurredBackgroundTarget, which blurs the
 * bitmap on its own thread and then sets it as the item's background. The delayed loads go through
 * one Handler, keyed by holder.
 */
package com.belvefen.youradio.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.Category;

import app.util.AppUtils;

import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.MyViewHolder> {

    private final List<Category> categories;
    private final Context context;
    private final boolean flag;
    // new Handler() needs the constructing thread to have a Looper.
    private final Handler handler = new Handler();

    /**
     * Applied only to holders created after it is set, because MyViewHolder reads it in its
     * constructor. Call setClickListener before the list first lays out its items.
     */
    private View.OnClickListener clickListener;

    public CategoryListAdapter(Context context, List<Category> items, boolean flag) {
        this.categories = items;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Category item = categories.get(position);

        // Cover loads are staggered by 100 ms per position, so position 5 starts after 500 ms. A
        // rebound holder drops the load still pending for its previous category.
        handler.removeCallbacksAndMessages(holder);
        // The holder is the message token, which lets removeCallbacksAndMessages find this load
        // again.
        handler.postAtTime(() -> loadCover(holder, item), holder, SystemClock.uptimeMillis() + position * 100L);

        // A title "Rock" with a count of 12 shows as "Rock (12)".
        holder.title.setText(item.getTitle() + " (" + item.getMoodCount() + ")");
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_image) ImageView image;
        @BindView(R.id.category_name) TextView title;

        public MyViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

            // for click listener
            view.setOnClickListener(clickListener);
        }
    }

    /**
     * Loads the cover as a bitmap and blurs it into the item's background.
     */
    private void loadCover(@NonNull MyViewHolder holder, Category category) {
        // When the activity is no longer alive the load is skipped, so the item keeps whatever
        // background it had before.
        if (AppUtils.isActivityAlive(holder.image.getContext()))
            Glide.with(holder.image)
                .asBitmap()
                .load(category.getCoverUrl())
                .into(new BlurredBackgroundTarget(this, holder.image, holder));
    }
}
