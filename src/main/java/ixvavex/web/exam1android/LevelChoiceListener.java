/*
 * Shows the level choice dialog on each click by titling and creating a dialog from the builder
 * FrontPageActivity shares with it.
 */
package ixvavex.web.exam1android;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

/**
 * Handles clicks on the level choice button
 * 
 */
class LevelChoiceListener implements View.OnClickListener {

	final FrontPageActivity activity;
	private final AlertDialog.Builder dialogBuilder;

	LevelChoiceListener(FrontPageActivity activity,
			AlertDialog.Builder dialogBuilder) {
		this.activity = activity;
		this.dialogBuilder = dialogBuilder;
	}

	// onclick for the "levels" (Themes) button
	@Override
	public void onClick(View v) {
		// A new dialog is created from the shared builder on every click.
		dialogBuilder.setTitle(R.string.themes_string);
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
		Log.d("#########LEVEL_CHOICE", "LEVEL_CHOICE");
	}
}
