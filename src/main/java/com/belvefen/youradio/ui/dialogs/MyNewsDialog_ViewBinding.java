/*
 * ButterKnife binding for MyNewsDialog: the constructor finds the four views in the inflated
 * layout and assigns them to the dialog's package-private fields, and unbind sets those fields
 * back to null. Binding has to follow inflation, and unbind may be called only once per binding.
 */
package com.belvefen.youradio.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvefen.youradio.R;
import com.belvefen.youradio.ui.views.BezelImageView;

public class MyNewsDialog_ViewBinding implements Unbinder {
    private MyNewsDialog target;

    public MyNewsDialog_ViewBinding(MyNewsDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is absent
        // from the layout or the view has another type.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", BezelImageView.class);
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentView'", TextView.class);
        target.button = Utils.findRequiredViewAsType(source, R.id.button, "field 'button'", Button.class);
    }

    @Override
    public void unbind() {
        MyNewsDialog target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.titleView = null;
        target.contentView = null;
        target.button = null;
    }
}
