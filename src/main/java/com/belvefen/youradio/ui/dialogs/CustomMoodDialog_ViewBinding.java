/*
 * Connects a CustomMoodDialog to its views. The constructor finds five views by id and assigns
 * them to the dialog's fields, then wires the edit and delete controls to the dialog's edit and
 * delete methods through debouncing listeners. The two clickable views are kept in fields of their
 * own so unbind can detach their listeners after clearing the dialog's fields. Each lookup's
 * description string names the field or method in the error raised when a required view is
 * missing.
 */
package com.belvefen.youradio.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.views.BezelImageView;

public class CustomMoodDialog_ViewBinding implements Unbinder {
    private CustomMoodDialog target;

    private View editClickView;
    private View deleteClickView;

    public CustomMoodDialog_ViewBinding(final CustomMoodDialog target, View source) {
        this.target = target;

        View view;
        target.disableLayout = Utils.findRequiredViewAsType(source, R.id.disable_layout, "field 'disableLayout'", RelativeLayout.class);
        target.editImage = Utils.findRequiredViewAsType(source, R.id.edit_button, "field 'editImage'", ImageView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.motive = Utils.findRequiredViewAsType(source, R.id.image, "field 'motive'", BezelImageView.class);
        view = Utils.findRequiredView(source, R.id.action_edit, "method 'edit'");
        editClickView = view;
        // The debouncing listener drops a click that arrives before the current one has been
        // handled, so a double tap does not run the action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.edit();
            }
        });
        view = Utils.findRequiredView(source, R.id.action_delete, "method 'delete'");
        deleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.delete();
            }
        });
    }

    @Override
    public void unbind() {
        CustomMoodDialog target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.disableLayout = null;
        target.editImage = null;
        target.editText = null;
        target.title = null;
        target.motive = null;

        editClickView.setOnClickListener(null);
        editClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
    }
}
