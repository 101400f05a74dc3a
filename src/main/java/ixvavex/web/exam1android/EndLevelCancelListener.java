package ixvavex.web.exam1android;

import android.content.DialogInterface;

class EndLevelCancelListener implements DialogInterface.OnClickListener
{
	/**
	 * This uses the NextQuestionListener class and defines the onclick behaviour for the
	 * No reply of the end level dialog
	 * NO simply cancels the dialog
	 * 
	 * @param   nextListener    the next question listener
	 */
	
	final NextQuestionListener nextListener;
	
	EndLevelCancelListener(NextQuestionListener nextListener)
	{
		this.nextListener= nextListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Leaves the user on the last question. Next stays disabled until Previous is pressed.
		dialog.cancel();
	}

}
