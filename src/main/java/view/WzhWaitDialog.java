/*
 * Shows an AlertDialog with a wait layout whose message text can be changed while it is visible,
 * and dismisses it on request.
 */
package view;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.TextView;

import com.alderia.job_company.R;

public class WzhWaitDialog {
	private AlertDialog dialog;
	private TextView tv_dialog_wait;

	public WzhWaitDialog(Context context) {
		dialog = new AlertDialog.Builder(context).create();
	}

	public void showDialog() {
		if (dialog != null) {
			dialog.show();
			dialog.getWindow().setContentView(R.layout.dialog_wait);
			tv_dialog_wait = (TextView) dialog.getWindow().findViewById(
					R.id.tv_dialog_wait);
		}
	}

	/**
	 * This has no effect until showDialog has run, because tv_dialog_wait is looked up there.
	 */
	public void setWaitDialogText(String waitText) {
		if (tv_dialog_wait != null) {
			tv_dialog_wait.setText(waitText);
		}
	}

	public void disMiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isShow() {
		return dialog.isShowing();
	}
}
