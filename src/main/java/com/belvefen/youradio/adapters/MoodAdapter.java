/*
 * Feeds mood cards to a list view, optionally headed by a category row, and narrows them by title
 * through a filter. Items arrive through replaceItems, which also records them as the unfiltered
 * set. MoodFilter searches that set on a worker thread and hands its matches back through
 * applyItems without overwriting it, so each later search runs against the full list. When a
 * category is set, getCount caps the rows at visibleLimit, getItem shifts positions by one past
 * the header, and getView builds the header itself while card rows go to the base adapter, with
 * bindView routing them into bindMood. The static formatCount turns a play or listener count into
 * short localized text and is shared with MoodRecyclerAdapter.
 */
package com.belvefen.youradio.adapters;

import app.ui.adapter.BaseListAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvefen.youradio.R;
import com.belvefen.youradio.io.model.Mood;
import com.belvefen.youradio.ui.activities.MainActivity;
import com.belvefen.youradio.ui.views.BezelImageView;

import com.bumptech.glide.request.RequestOptions;
import items.SubtitledItem;
import app.util.AppUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MoodAdapter extends BaseListAdapter implements Filterable {

	private final Filter filter = new MoodFilter();
	/**
	 * Guards unfilteredItems, which replaceItems writes on the caller's thread and
	 * performFiltering reads on the filter's worker thread.
	 */
	private final Object lock = new Object();
	private final RequestOptions imageOptions;
	/**
	 * String resource id used both as the header title and as the key for the header icon; 0 means
	 * there is no header row.
	 */
	private final int category;
	/**
	 * Row cap used by getCount when a header row exists; the constructor always overwrites this
	 * starting value.
	 */
	private int visibleLimit = 6;
	/**
	 * Number shown in the header footer text; at 3 or fewer the footer is hidden.
	 */
	private int remaining;
	// Unfiltered items, captured on the first filtering
	private List unfilteredItems;

	public MoodAdapter(Context context, RequestOptions imageOptions, int category, int remaining) {
		this(context, null, imageOptions, category, remaining);
	}

	public MoodAdapter(Context context, List items, RequestOptions imageOptions, int category, int remaining) {
		super(context, items, R.layout.view_mood_card);
		this.imageOptions = imageOptions;
		this.category = category;

		// The all-moods section shows up to 6 rows and every other category up to 4, with the
		// header row counted among them.
		if (category == R.string.all_moods) {
			this.visibleLimit = 6;
		}
		else {
			this.visibleLimit = 4;
		}
		this.remaining = remaining;
	}

	private boolean isCategoryRowPosition(int position) {
		return position == 0 && hasCategoryRow();
	}

	private boolean hasCategoryRow() {
		return category != 0;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * notify true marks items as the new unfiltered set; filter results pass false so a narrowed
	 * list never becomes the set later searches run against.
	 */
	private void applyItems(List items, boolean notify) {
		super.replaceItems(items);
		if (notify) {
			synchronized (lock) {
				unfilteredItems = items;
			}
		}
	}

	@Override
	protected void bindView(Object object, Object holder, View convertView, int position) {
		bindMood(((SubtitledItem) object), ((MoodViewHolder) holder), convertView, position);
	}

	@Override
	public void replaceItems(List list) {
		applyItems(list, true);
	}

	@Override
	public int getCount() {
		int count = super.getCount();
		// With a header and visibleLimit 4, ten items give 4 rows: the header at position 0 and
		// items 0 to 2 at positions 1 to 3. Without a header the cap never applies and the plain
		// item count is returned.
		return ((isLimitForced() || count > visibleLimit) && hasCategoryRow()) ? visibleLimit : count;
	}

	@Override
	public Filter getFilter() {
		return filter;
	}

	@Override
	public Object getItem(int position) {
		if (isCategoryRowPosition(position)) {
			return null;
		}

		// Positions after the header are one ahead of the item index, so position 1 maps to item
		// 0.
		return super.getItem(position - (hasCategoryRow() ? 1 : 0));
	}

	@Override
	public int getItemViewType(int position) {
		return isCategoryRowPosition(position) ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getItemViewType(position) == 0) {
			// The header is filled in only when first inflated; a recycled header view comes back
			// with the title, footer and icon it already had.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_mood_header, parent, false);
				((TextView) convertView.findViewById(R.id.header_title)).setText(category);
				convertView.findViewById(R.id.footer).setVisibility(View.VISIBLE);
				// The cast in this handler requires the adapter's context to be a MainActivity.
				convertView.findViewById(R.id.footer).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						((MainActivity) getContext()).showMoodCategory(category);
					}
				});

				//Hide the footer when three or fewer items remain
				if(remaining <= 3)
				{
					convertView.findViewById(R.id.footer).setVisibility(View.GONE);
				}

				((TextView)convertView.findViewById(R.id.footer)).setText(String.format(getContext().getString(R.string.category_show_all_count),""+remaining));

				// A category without a case here leaves the icon view as it was inflated.
				switch (category) {
					case R.string.category:
						((ImageView) convertView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_header_categories);
						break;
					case R.string.genres_others:
						((ImageView) convertView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_header_moods);
						break;
					case R.string.genres_pop:
						((ImageView) convertView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_header_popular);
						break;
					case R.string.all_moods:
						((ImageView) convertView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_header_all);
						break;
					case R.string.recommended_moods:
						((ImageView) convertView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_header_moods);
						break;
					case R.string.moods_recent:
						((ImageView) convertView.findViewById(R.id.icon)).setImageResource(R.drawable.ic_header_recent);
						break;

					default:
						break;
				}
			}
		}
		else {
			return super.getView(position, convertView, parent);
		}

		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		if (hasCategoryRow()) {
			return 2;
		}
		return 1;
	}

	@Override
	public boolean isEnabled(int position) {
		if (!isCategoryRowPosition(position)) {
			getItem(position);
			return true;
		}

		return false;
	}

	protected void bindMood(SubtitledItem item, MoodViewHolder holder, View convertView, int position) {
		// Only items with a subtitle are cast to Mood and get tempo, badge and counter; the rest
		// show just their title in titleOnlyText.
		boolean hasSubtitle = item.getSubtitle() != null;
		AppUtils.setViewHidden(holder.titleOnlyContainer, !hasSubtitle);
		AppUtils.setViewHidden(holder.titleOnlyText, hasSubtitle);

		if (hasSubtitle) {
			holder.subtitle.setText(item.getSubtitle());
			holder.title.setText(item.getTitle());
			Mood mood = (Mood) item;
			if (mood.getTempo() != null) {
				// Shown again, as a recycled row may have hidden it for a mood without tempo.
				holder.tempoIcon.setVisibility(View.VISIBLE);
				// Tempo is matched case-insensitively; a value other than slow, medium or fast
				// leaves the icon visible with whatever image it already held.
				switch (mood.getTempo().toLowerCase()) {
					case "slow":
						holder.tempoIcon.setImageResource(R.drawable.ic_tempo_slow);
						break;
					case "medium":
						holder.tempoIcon.setImageResource(R.drawable.ic_tempo_medium);
						break;
					case "fast":
						holder.tempoIcon.setImageResource(R.drawable.ic_tempo_fast);
						break;
				}
			}
			else {
				holder.tempoIcon.setVisibility(View.GONE);
			}
			if (mood.getFlag() != null && mood.getFlag().contains("new")) { //Show the badge when the flag contains "new"
				holder.newBadge.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.newBadge.setVisibility(View.GONE);
			}

			if(category == R.string.genres_pop) { //This category shows listener counts instead of play counts
				// A null or zero count hides the counter, so formatCount never receives null from
				// here.
				if ((mood.getListeners() == null) || (mood.getListeners().equals(0))) {
					holder.counter.setVisibility(View.GONE);
				} else {
					holder.counter.setVisibility(View.VISIBLE);
					holder.counter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_listeners, 0, 0, 0);
					holder.counter.setText(formatCount(getContext(), mood.getListeners(), true));
				}
			}
			else
			{
				if ((mood.getPlayed() == null) || (mood.getPlayed().equals(0))) {
					holder.counter.setVisibility(View.GONE);
				} else {
					holder.counter.setVisibility(View.VISIBLE);
					holder.counter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plays, 0, 0, 0);
					holder.counter.setText(formatCount(getContext(), mood.getPlayed(), false));
				}
			}
		}
		else {
			holder.titleOnlyText.setText(item.getTitle());
		}

		holder.cover.setDrawArrow(false);
		// Glide is asked for the cover only while AppUtils.isActivityAlive accepts the cover's
		// context.
		if (AppUtils.isActivityAlive(holder.cover.getContext())) {
			Glide.with(holder.cover).load(item.getImageUrl()).apply(imageOptions).into(holder.cover);
		}
	}

	@Override
	protected MoodViewHolder createViewHolder(View convertView) {
		return new MoodViewHolder(convertView);
	}

	/**
	 * Subclasses may return true to cap rows at visibleLimit even when fewer items exist; the cap
	 * still applies only when there is a header row.
	 */
	protected boolean isLimitForced() {
		return false;
	}

	/**
	 * Above 1000000 the count is scaled to millions and above 1000 to thousands, each rounded to
	 * one decimal by AppUtils.roundTo and given the matching suffix; below 1000 DecimalFormat
	 * prints it unscaled. The text fills the listeners template when large is true, otherwise the
	 * plays template. count is unboxed, so null throws.
	 */
	public static String formatCount(Context context, Integer count, boolean large) {
		int boundary;
		double formattedCount;
		String formatString = "";
		if (count > 1000000) {
			boundary = 1000000;
			formattedCount = count / (double) boundary;
			formatString = context.getString(R.string.count_millions);
		}
		else if (count > 1000) {
			boundary = 1000;
			formattedCount = count / (double) boundary;
			formatString = context.getString(R.string.count_thousands);
		}
		else {
			formattedCount = count;
		}

		DecimalFormat decimalFormat = new DecimalFormat();
		decimalFormat.setDecimalSeparatorAlwaysShown(false); //hide the decimal separator when there are no decimals

		String formattedCountString = "1";

		// Exact round values are caught here because the strict tests above leave 1000 unscaled
		// and put 1000000 in thousands; both end as "1" with the thousands or millions suffix.
		if(count == 1000000)
		{
			formatString = context.getString(R.string.count_millions);
		}
		else if(count == 1000)
		{
			formatString = context.getString(R.string.count_thousands);
		}
		else
		{
			// Any other count of 1000 or more is already scaled, so 1500 becomes 1.5 before
			// rounding and gets the thousands suffix.
			if(count < 1000)
			{
				formattedCountString = decimalFormat.format(formattedCount);
			}
			else
			{
				formattedCountString = ""+AppUtils.roundTo(formattedCount, 1);
			}
		}

		//Use a comma as the decimal separator outside English locales
		if(!Locale.getDefault().getLanguage().equals("en"))
		{
			// In any default locale whose language is not English, 1.5 becomes 1,5.
			if(formattedCountString.lastIndexOf(".") != -1)
			{
				formattedCountString = formattedCountString.replaceAll("\\.",",");
			}
		}

		return String.format(context.getString(large ? R.string.count_listeners : R.string.count_plays), formattedCountString + formatString);
	}

	private class MoodFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults filterResults = new FilterResults();
			ArrayList matches = new ArrayList();

			if (getItems() != null) {
				List items;

				synchronized (lock) {
					if (unfilteredItems == null) {
						unfilteredItems = new ArrayList(getItems());
					}

					items = unfilteredItems;
				}

				String lowerCaseConstraint = constraint.toString().toLowerCase();

				for (SubtitledItem item : (List<SubtitledItem>) items) {
					if (item.getTitle().toLowerCase().contains(lowerCaseConstraint.toString())) {
						matches.add(item);
					}
				}
			}

			filterResults.count = matches.size();
			filterResults.values = matches;
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			// This runs on the UI thread and passes false so unfilteredItems keeps the unfiltered list.
			applyItems((List) results.values, false);
			notifyDataSetChanged();
		}
	}

	/**
	 * Shared with MoodRecyclerAdapter; each card view is looked up once here so binding only reads
	 * these fields.
	 */
	static class MoodViewHolder extends RecyclerView.ViewHolder {
		BezelImageView cover;

		View titleOnlyContainer;
		TextView title;
		TextView subtitle;
		TextView counter;

		TextView titleOnlyText;

		ImageView tempoIcon;

		TextView newBadge;

		public MoodViewHolder(View convertView) {
			super(convertView);
			cover = convertView.findViewById(R.id.cover);
			tempoIcon = convertView.findViewById(R.id.tempo);

			titleOnlyContainer = convertView.findViewById(R.id.titleOnlyContainer);
			title = convertView.findViewById(R.id.title);
			subtitle = convertView.findViewById(R.id.subtitle);
			counter = convertView.findViewById(R.id.counter);
			titleOnlyText = convertView.findViewById(R.id.titleOnlyText);

			newBadge = convertView.findViewById(R.id.card_new);
		}
	}
}
