package ixvavex.web.exam1android;

import android.content.DialogInterface;

class CommentDialogListener implements DialogInterface.OnClickListener
{
	/**
	 * This uses the CommentButtonListener class and defines the onclick behaviour for
	 * the comment dialog
	 * cancels the comment 
	 */
	
	
	final CommentButtonListener commentListener;

	CommentDialogListener(CommentButtonListener commentListener) {
		this.commentListener = commentListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

		// OK only closes the comment dialog. The question and its answers are untouched.
		dialog.cancel();

	}

}
