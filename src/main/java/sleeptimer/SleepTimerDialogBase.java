/*
 * Builds the sleep timer dialog: it inflates the sleep_timer_dialog layout, sizes the window to
 * 400 by 500 dp, and looks up the pickers, button, status text and countdown text. Clicks on the
 * action button go to the abstract onStartOrCancel. When the minute picker wraps around, the hour
 * picker follows. The view fields are null until onViewCreated runs, so subclasses may use the
 * pickers, the protected views and the text setters only after calling super.onViewCreated.
 */
package sleeptimer;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belvefen.youradio.R;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Base class for sleep timer options. Handles UI, implementation of starting and cancelling actions will be added
 * by subclasses.
 */
public abstract class SleepTimerDialogBase extends DialogFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener {
    private Button actionButton;
    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;
    private TextView statusText;
    protected LinearLayout pickersLayout;  // containing layout for numberpickers
    protected TextView countdownText;

    public SleepTimerDialogBase() {
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only the minute picker has this listener. Going past 59 to 0 adds an hour, and going
        // back from 0 to 59 removes one, so 1 h 59 min stepped up becomes 2 h 00 min.
        if (oldVal == 59 && newVal == 0) {
            hoursPicker.setValue(hoursPicker.getValue() + 1);
        } else if (oldVal == 0 && newVal == 59) {
            hoursPicker.setValue(hoursPicker.getValue() - 1);
        }
    }

    /**
     * Gets hours picker.
     *
     * @return The hours picker
     */
    public NumberPicker getHoursPicker() {
        return hoursPicker;
    }

    /**
     * Gets minutes picker.
     *
     * @return The minutes picker
     */
    public NumberPicker getMinutesPicker() {
        return minutesPicker;
    }

    @Override
    public void onClick(View view) {
        // Only the action button is wired to this listener here, so other clicks are ignored.
        if (view.getId() == actionButton.getId()) {
            onStartOrCancel();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sleep_timer_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDialog().setCanceledOnTouchOutside(true);

        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        Resources res = getResources();
        // Converts dp to pixels for the display density; at density 2.0 the window is 800 by 1000
        // px.
        float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 400f, res.getDisplayMetrics());
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 500f, res.getDisplayMetrics());
        lp.width = (int) width;
        lp.height = (int) height;

        getDialog().getWindow().setAttributes(lp);

        hoursPicker = view.findViewById(R.id.hoursPickerId);
        minutesPicker = view.findViewById(R.id.minutesPickerId);

        actionButton = view.findViewById(R.id.actionButtonId);
        actionButton.setOnClickListener(this);

        statusText = view.findViewById(R.id.statusText);

        pickersLayout = view.findViewById(R.id.pickersLayout);
        countdownText = view.findViewById(R.id.countdown_text);

        // setTextSize with one argument uses scaled pixels, so the digits follow the user's font
        // size setting.
        hoursPicker.getEditText().setTextSize(36);
        minutesPicker.getEditText().setTextSize(36);
        minutesPicker.setFocusable(true);
        minutesPicker.setFocusableInTouchMode(true);
        // This registration links the minute wheel's wraparound to the hour picker through
        // onValueChange.
        minutesPicker.setOnValueChangedListener(this);
        hoursPicker.setFocusable(true);
        hoursPicker.setFocusableInTouchMode(true);
    }

    protected void setStatusTextRes(int stringId) {
        statusText.setText(stringId);
    }

    protected void setStatusText(String text) {
        statusText.setText(text);
    }

    protected void setActionButtonText(int stringId) {
        actionButton.setText(stringId);
    }

    /**
     * Called when action button is clicked, either for starting or for cancelling timer.
     */
    protected abstract void onStartOrCancel();
}
