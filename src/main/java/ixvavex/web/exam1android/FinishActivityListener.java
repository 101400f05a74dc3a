package ixvavex.web.exam1android;

import android.content.DialogInterface;

class FinishActivityListener implements DialogInterface.OnClickListener {
	
	/**
	 * This uses the FrontPageActivity class and defines the onclick behaviour for
	 * the exit dialog that finishes (or closes)
	 * the FrontPageActivity 
	 */

	final FrontPageActivity activity;

	FinishActivityListener(FrontPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Finishes the whole FrontPageActivity, not just the dialog.
		activity.finish();

	} 
}
