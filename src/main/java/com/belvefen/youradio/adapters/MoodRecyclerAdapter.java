/*
 * Shows moods in a RecyclerView with the same card layout and holder as MoodAdapter, but with no
 * header row, row cap or filtering. onCreateViewHolder inflates the card and onBindViewHolder
 * fills it through bindMood, which repeats MoodAdapter's binding rules and uses its formatCount
 * for counters. The list is kept as given, so getItemCount follows its size, and each row gets the
 * click listener that is current when it is bound.
 */
package com.belvefen.youradio.adapters;

import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvefen.youradio.R;
import com.belvefen.youradio.adapters.MoodAdapter.MoodViewHolder;
import com.belvefen.youradio.io.model.Mood;

import app.util.AppUtils;

import java.util.List;

public class MoodRecyclerAdapter extends RecyclerView.Adapter<MoodViewHolder> {

	/**
	 * Every element is cast to Mood when bound.
	 */
	private final List moods;
	private final Context context;
	private final int category;
	private final RequestOptions imageOptions;
	/**
	 * Null until setClickListener is called, and rows bound before then get no listener.
	 */
	private View.OnClickListener clickListener;

	public MoodRecyclerAdapter(Context context, List items, int category, RequestOptions imageOptions) {
		this.moods = items;
		this.context = context;
		this.category = category;
		this.imageOptions = imageOptions;
	}

	@Override
	public int getItemCount() {
		return moods.size();
	}

	@Override
	public void onBindViewHolder(MoodViewHolder holder, int position) {
		bindMood(holder, position);
	}

	public void bindMood(MoodViewHolder moodViewHolder, int position) {
		Mood mood = (Mood) moods.get(position);
		// Set on every bind so recycled rows pick up the current listener; the listener receives
		// the row view, not the position or the mood.
		moodViewHolder.itemView.setOnClickListener(clickListener);

		// A subtitle selects the detailed layout with tempo, badge and counter; without one only
		// the title text is shown.
		boolean hasSubtitle = mood.getSubtitle() != null;
		AppUtils.setViewHidden(moodViewHolder.titleOnlyContainer, !hasSubtitle);
		AppUtils.setViewHidden(moodViewHolder.titleOnlyText, hasSubtitle);

		if (hasSubtitle) {
			moodViewHolder.subtitle.setText(mood.getSubtitle());
			moodViewHolder.title.setText(mood.getTitle());
			if (mood.getTempo() != null) {
				moodViewHolder.tempoIcon.setVisibility(View.VISIBLE);
				// A tempo other than slow, medium or fast keeps the icon visible with its previous
				// image.
				switch (mood.getTempo().toLowerCase()) {
					case "slow":
						moodViewHolder.tempoIcon.setImageResource(R.drawable.ic_tempo_slow);
						break;
					case "medium":
						moodViewHolder.tempoIcon.setImageResource(R.drawable.ic_tempo_medium);
						break;
					case "fast":
						moodViewHolder.tempoIcon.setImageResource(R.drawable.ic_tempo_fast);
						break;
				}
			}
			else {
				moodViewHolder.tempoIcon.setVisibility(View.GONE);
			}
			if (mood.getFlag() != null && mood.getFlag().contains("new")) {
				moodViewHolder.newBadge.setVisibility(View.VISIBLE);
			}
			else
			{
				moodViewHolder.newBadge.setVisibility(View.GONE);
			}

			if(category == R.string.genres_pop) { //This category shows listener counts instead of play counts
				// Pop genres show listeners and others show plays; a null or zero count hides the
				// counter and keeps null out of formatCount.
				if ((mood.getListeners() == null) || (mood.getListeners().equals(0))) {
					moodViewHolder.counter.setVisibility(View.GONE);
				} else {
					moodViewHolder.counter.setVisibility(View.VISIBLE);
					moodViewHolder.counter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_listeners, 0, 0, 0);
					moodViewHolder.counter.setText(MoodAdapter.formatCount(context, mood.getListeners(), true));
				}
			}
			else
			{
				if ((mood.getPlayed() == null) || (mood.getPlayed().equals(0))) {
					moodViewHolder.counter.setVisibility(View.GONE);
				} else {
					moodViewHolder.counter.setVisibility(View.VISIBLE);
					moodViewHolder.counter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plays, 0, 0, 0);
					moodViewHolder.counter.setText(MoodAdapter.formatCount(context, mood.getPlayed(), false));
				}
			}
		}
		else {
			moodViewHolder.titleOnlyText.setText(mood.getTitle());
		}

		moodViewHolder.cover.setDrawArrow(false);
		// Glide is asked for the cover only while AppUtils.isActivityAlive accepts the cover's
		// context.
		if (AppUtils.isActivityAlive(moodViewHolder.cover.getContext())) {
			Glide.with(moodViewHolder.cover).load(mood.getImageUrl()).apply(imageOptions).into(moodViewHolder.cover);
		}
	}

	@Override
	public MoodViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View v = LayoutInflater.from(viewGroup.getContext())
			.inflate(R.layout.view_mood_card, viewGroup, false);
		return new MoodViewHolder(v);
	}

	/**
	 * Takes effect as rows are next bound, since bindMood reads this field at that point.
	 */
	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
