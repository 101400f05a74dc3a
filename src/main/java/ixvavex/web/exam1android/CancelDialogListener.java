package ixvavex.web.exam1android;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

	/**
	 * This uses the FrontPageActivity class and defines the onclick behaviour
	 * of a dialog button that simply cancels the dialog.
	 */
	final FrontPageActivity activity;

	CancelDialogListener(FrontPageActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {

		// cancel() dismisses the dialog and also triggers any OnCancelListener set on it.
		dialog.cancel();

	}

}
