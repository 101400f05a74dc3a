package ixvavex.web.exam1android;

import android.content.DialogInterface;

class NextErrorDialogListener implements DialogInterface.OnClickListener
{
	/**
	 * Cancels the error dialog shown by NextQuestionListener
	 * when the picture of a question can't be set
	 */
	
	
	final NextQuestionListener nextListener;

	NextErrorDialogListener(NextQuestionListener nextListener) {
		this.nextListener = nextListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Only closes the error. The question's text and answers were already loaded.
		dialog.cancel();

	}

}
