package ixvavex.web.exam1android;

import android.content.DialogInterface;

class PreviousErrorDialogListener implements DialogInterface.OnClickListener
{
	/**
	 * This uses the PreviousQuestionListener class and defines the onclick behaviour for
	 * the PreviousErrorDialog
	 * cancels the previous error message
	 */
	
	final PreviousQuestionListener previousListener;

	PreviousErrorDialogListener(PreviousQuestionListener previousListener) {
		this.previousListener = previousListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		// Only closes the error dialog. The earlier question's text and answers are already
		// loaded.
		dialog.cancel();

	}


}
