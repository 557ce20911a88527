/*
 * Connects a MyHitsDialog to its views. The constructor finds the image, title, content and button
 * views by id and stores them in the dialog's fields, and unbind clears those fields again.
 */
package com.belvefen.youradio.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.views.BezelImageView;

public class MyHitsDialog_ViewBinding implements Unbinder {
    private MyHitsDialog target;

    public MyHitsDialog_ViewBinding(MyHitsDialog target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", BezelImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    }

    @Override
    public void unbind() {
        MyHitsDialog target = this.target;
        // A second unbind throws because target is already null. Clearing imageView here is what
        // the image callback's null check guards against.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.titleView = null;
        target.contentView = null;
        target.button = null;
    }
}
