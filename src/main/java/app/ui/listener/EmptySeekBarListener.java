/*
 * Both touch-tracking callbacks do nothing here, so a concrete subclass supplies only the progress
 * callback.
 */
package app.ui.listener;

import android.widget.SeekBar;

/**
 * Lets subclasses implement only onProgressChanged.
 */
public abstract class EmptySeekBarListener implements
		SeekBar.OnSeekBarChangeListener {

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

}
