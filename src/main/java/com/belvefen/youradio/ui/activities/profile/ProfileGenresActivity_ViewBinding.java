/*
 * Connects a ProfileGenresActivity to its layout. The constructor looks up the genres flow layout
 * and the next button in the given source view, stores them in the activity's fields, and makes
 * taps on the button call nextClick. unbind undoes this once: it clears both fields and removes
 * the listener. The button view is kept in a field of its own so its listener can still be removed
 * after the activity's fields are nulled.
 */
package com.belvefen.youradio.ui.activities.profile;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.views.GendersFlowLayout;

public class ProfileGenresActivity_ViewBinding implements Unbinder {
    private ProfileGenresActivity target;

    private View nextButtonView;

    public ProfileGenresActivity_ViewBinding(final ProfileGenresActivity target, View source) {
        this.target = target;

        View view;
        target.mGenresLayout = Utils.findRequiredViewAsType(source, R.id.genres_layout, "field 'mGenresLayout'", GendersFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.b_next, "field 'mNextButton' and method 'nextClick'");
        target.mNextButton = Utils.castView(view, R.id.b_next, "field 'mNextButton'", Button.class);
        nextButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.nextClick();
            }
        });
    }

    @Override
    public void unbind() {
        ProfileGenresActivity target = this.target;
        // A second call throws, because the first one sets target to null.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGenresLayout = null;
        target.mNextButton = null;

        nextButtonView.setOnClickListener(null);
        nextButtonView = null;
    }
}
