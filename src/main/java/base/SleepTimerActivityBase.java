package base;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belvefen.youradio.R;

import net.simonvt.numberpicker.NumberPicker;

/**
 * Base of the sleep timer screen, the Activity twin of sleeptimer.SleepTimerDialogBase. It shows the
 * hour and minute pickers, a hint line and the action button; subclasses start or cancel the timer
 * in {@link #onToggleClick()}.
 */
public abstract class SleepTimerActivityBase extends BaseActivity implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * The pickers, shown while no timer runs.
     */
    protected View pickersLayout;
    /**
     * The countdown, shown while a timer runs.
     */
    protected TextView countdownText;
    private Button actionButton;
    private TextView hintText;
    private NumberPicker hoursPicker;
    private NumberPicker minutesPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep);

        hoursPicker = findViewById(R.id.hoursPickerId);
        minutesPicker = findViewById(R.id.minutesPickerId);
        pickersLayout = findViewById(R.id.pickersLayout);
        countdownText = findViewById(R.id.pause);
        hintText = findViewById(R.id.statusText);
        actionButton = findViewById(R.id.actionButtonId);
        actionButton.setOnClickListener(this);
        minutesPicker.setOnValueChangedListener(this);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Carries minute wrap-around into hours, as the dialog does: 1:59 up to 0 gives 2:00.
        if (oldVal == 59 && newVal == 0) {
            hoursPicker.setValue(hoursPicker.getValue() + 1);
        } else if (oldVal == 0 && newVal == 59) {
            hoursPicker.setValue(hoursPicker.getValue() - 1);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == actionButton.getId()) {
            onToggleClick();
        }
    }

    public NumberPicker getHoursPicker() {
        return hoursPicker;
    }

    public NumberPicker getMinutesPicker() {
        return minutesPicker;
    }

    protected void setHintText(String text) {
        hintText.setText(text);
    }

    protected void setHintText(int stringId) {
        hintText.setText(stringId);
    }

    protected void setActionText(int stringId) {
        actionButton.setText(stringId);
    }

    /**
     * Called when the action button is clicked, either for starting or for cancelling the timer.
     */
    protected abstract void onToggleClick();
}
