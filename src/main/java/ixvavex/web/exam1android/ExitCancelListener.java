package ixvavex.web.exam1android;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener
{
	/**
	 * This uses the MainActivity class and defines the onclick behaviour for
	 * the cancel reply of the exit dialog 
	 * Simply cancels the dialog
	 * @param   activity    the activity on which we see the display
	 */
	
	final MainActivity mainActivity;

	ExitCancelListener(MainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		// Closes only the exit dialog. The quiz, timer and answers stay as they were.
		dialog.cancel();

	}
}
