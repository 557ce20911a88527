/*
 * A plain alert dialog holding the buffer tooltip's title and text.
 */
package app.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.belvefen.youradio.R;

/**
 * Explains the offline cache shown by the player's buffer icon.
 */
public class BufferInfoDialog extends AlertDialog {

    public BufferInfoDialog(Context context) {
        super(context);
        setTitle(R.string.tooltip_buffer_title);
        setMessage(context.getString(R.string.tooltip_buffer_content));
        // With no listener, the OK button only dismisses the dialog, as AlertDialog buttons do by
        // default.
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface.OnClickListener) null);
    }
}
