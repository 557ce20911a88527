/*
 * Wraps an indeterminate ProgressDialog that shows the loading message from resources. Pressing
 * back can cancel it, but a touch outside the dialog does not.
 */
package app.ui.listener;

import android.app.ProgressDialog;
import android.content.Context;

import com.belvefen.youradio.R;

public class LoadingDialog {

	private final ProgressDialog dialog;

	public LoadingDialog(final Context context) {
		dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		dialog.setMessage(context.getString(R.string.msg_loading));
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
	}

	public void dismiss() {
		dialog.dismiss();
	}

	public void dismissSafely() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void show() {
		dialog.show();
	}
}
