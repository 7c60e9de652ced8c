/*
 * Wraps an AlertDialog that shows a custom layout with a title, a message, and OK and cancel
 * buttons, and passes button taps on to an optional OnWzhDialogListener. The dialog is created
 * once in the constructor. Each showDialog call shows it, puts the layout into its window and
 * looks up the views again. onClick then reports which button was tapped and dismisses the dialog.
 */
package view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alderia.job_company.R;

public class WzhAlertDialogView implements View.OnClickListener {
	private AlertDialog dialog;
	private TextView tv_dialog_title;
	private TextView tv_dialog_content;
	private Button btn_dialog_ok;
	private Button btn_dialog_cancel;
	private View view_line;
	private OnWzhDialogListener listener;

	/**
	 * These callbacks run from onClick before the dialog is dismissed: setOk for the OK button and
	 * setCancel for the cancel button.
	 */
	public interface OnWzhDialogListener {
		public void setOk();

		public void setCancel();
	}

	public WzhAlertDialogView(Context context) {
		dialog = new AlertDialog.Builder(context).create();
	}

	public void showDialog(String title, String content) {
		// show() comes before setContentView because AlertDialog installs its own content the
		// first time it is shown, which would replace a layout set earlier.
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_view);
		tv_dialog_title = (TextView) dialog.getWindow().findViewById(
				R.id.tv_dialog_title);
		tv_dialog_content = (TextView) dialog.getWindow().findViewById(
				R.id.tv_dialog_content);
		btn_dialog_ok = (Button) dialog.getWindow().findViewById(
				R.id.btn_dialog_ok);
		btn_dialog_cancel = (Button) dialog.getWindow().findViewById(
				R.id.btn_dialog_cancel);
		view_line = dialog.getWindow().findViewById(R.id.view_line);
		tv_dialog_title.setText(title);
		tv_dialog_content.setText(content);
		btn_dialog_ok.setOnClickListener(this);
		btn_dialog_cancel.setOnClickListener(this);
	}
	
	public void showDialog(String title, String content,boolean isGoneCancel) {
		dialog.show();
		dialog.getWindow().setContentView(R.layout.dialog_view);
		tv_dialog_title = (TextView) dialog.getWindow().findViewById(
				R.id.tv_dialog_title);
		tv_dialog_content = (TextView) dialog.getWindow().findViewById(
				R.id.tv_dialog_content);
		btn_dialog_ok = (Button) dialog.getWindow().findViewById(
				R.id.btn_dialog_ok);
		btn_dialog_cancel = (Button) dialog.getWindow().findViewById(
				R.id.btn_dialog_cancel);
		view_line = dialog.getWindow().findViewById(R.id.view_line);
		// When isGoneCancel is true, the cancel button and its divider line are removed from the
		// layout, leaving only OK; otherwise both are made visible again.
		if(isGoneCancel){
			btn_dialog_cancel.setVisibility(View.GONE);
			view_line.setVisibility(View.GONE);
		}else{
			btn_dialog_cancel.setVisibility(View.VISIBLE);
			view_line.setVisibility(View.VISIBLE);
		}
		tv_dialog_title.setText(title);
		tv_dialog_content.setText(content);
		btn_dialog_ok.setOnClickListener(this);
		btn_dialog_cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_dialog_ok:
			if (listener != null) {
				listener.setOk();

			}
			break;
		case R.id.btn_dialog_cancel:
			if (listener != null) {
				listener.setCancel();
			}
			break;

		default:
			break;
		}
		// Every tap on either button closes the dialog, whether or not a listener is set.
		dialog.dismiss();
	}

	public void setOnWzhDialogListener(OnWzhDialogListener listener) {
		this.listener = listener;
	}
}
