package ixvavex.web.exam1android;

import android.app.AlertDialog;
import android.view.View;

class CommentButtonListener implements View.OnClickListener
{
	/**
	 * This uses the MainActivity class and defines the onclick behaviour for
	 * the comment button click
	 * 
	 * If the current question has a non blank comment,
	 * a dialog appears with the comment as a message
	 * then ok to clear the dialog
	 * @param   activity    the activity on which we see the display
	 */

	final MainActivity mainActivity;

	/*Again object passed so that we may manipulate it*/
	CommentButtonListener(MainActivity activity)
	{
		this.mainActivity=activity;
	}
	
	@Override
	public void onClick(View v)
	{
		/*This is used to find the comment from the questionBank:*/
		MainActivity.currentQuestionId = MainActivity.selectedQuestions.get(MainActivity.questionIndex);
		// Read for the question at questionIndex, refreshed just above.
		String commentAnswers = MainActivity.questionBank.getComment(MainActivity.currentQuestionId);    

		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.context);
		builder.setTitle(R.string.comment_button);
		
		// Nothing happens for an empty comment. The navigation listeners also hide the button in
		// that case.
		if (!commentAnswers.equals(null) && !commentAnswers.equals("")) { 
			builder.setMessage(commentAnswers).setPositiveButton(R.string.ok_string, new  CommentDialogListener(this));
			builder.create().show();
		}
	}

}
