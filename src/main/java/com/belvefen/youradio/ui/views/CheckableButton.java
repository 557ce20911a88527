/*
 * A button that keeps a checked flag and flips it on each click before normal click handling runs.
 * It exposes the flag as android state_checked so selector drawables can style it, and it notifies
 * the listener whenever the value actually changes.
 */
package com.belvefen.youradio.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.Checkable;

public class CheckableButton extends Button implements Checkable {

	private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
	private OnCheckedChangeWidgetListener changeListener;
	private OnCheckedChangeWidgetListener onCheckedChangeWidgetListener;
	/**
	 * Guards against re-entry: if a listener calls setChecked, the state and drawables update but
	 * listeners are not notified a second time.
	 */
	private boolean broadcasting;
	private boolean checked;

	public CheckableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved so that state_checked can be merged into the array without
		// overflowing it.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

		if (checked) View.mergeDrawableStates(drawableState, CHECKED_STATE_SET);

		return drawableState;
	}

	@Override
	public boolean performClick() {
		// Toggling first means click listeners run by super already see the new checked state.
		toggle();
		return super.performClick();
	}

	@Override
	public void setChecked(final boolean value) {
		// Setting the current value again neither refreshes the drawable state nor notifies
		// anyone.
		if (checked != value) {
			checked = value;
			refreshDrawableState();
			if (!broadcasting) {
				broadcasting = true;
				if (changeListener != null) changeListener.onCheckedChanged(this, checked);
				if (onCheckedChangeWidgetListener != null) onCheckedChangeWidgetListener.onCheckedChanged(this, checked);
				broadcasting = false;
			}
		}
	}

	public void setOnCheckedChangeWidgetListener(final OnCheckedChangeWidgetListener value) {
		onCheckedChangeWidgetListener = value;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	public interface OnCheckedChangeWidgetListener {
		void onCheckedChanged(CheckableButton view, boolean isChecked);
	}
}
