package base;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: binds the views of the content with ButterKnife and hands the
 * window's insets to {@link #applyWindowInsets(int, int)}.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (view, insets) -> {
            applyWindowInsets(insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetBottom());
            return insets;
        });
    }

    /**
     * Called with the window's top and bottom insets, in pixels; screens that draw under the system
     * bars move their content by them.
     */
    protected void applyWindowInsets(int top, int bottom) {
    }

    public void hideKeyboard() {
        View focused = getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }
}
