package ixvavex.web.exam1android;

import android.content.DialogInterface;
import android.content.Intent;

class TimeUpDialogListener implements DialogInterface.OnClickListener
{

	
	/**
	 * This uses the ExamCountDownTimer class and defines the onclick behaviour for
	 * when the time is up: computes the score unless the answers are shown
	 * and opens the results page
	 * @param   examTimer    the timer that ran out
	 * @param	targetClass  the class to be started
	 */

	/*Only need reference to the enclosing Timer*/
	final ExamCountDownTimer parentTimer;
	private final Class targetClass;

	TimeUpDialogListener(ExamCountDownTimer examTimer,Class targetClass)
	{
		this.parentTimer=examTimer;
		this.targetClass=targetClass;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		
		if(!MainActivity.answersShown) {				 
			// Skipped once the answers were revealed, matching ResultsConfirmListener.
			parentTimer.mainActivity.computeScore();
		}
		/*Start the results page*/ 
		MainActivity.intent = new Intent(parentTimer.mainActivity, targetClass);
		// The timer has already finished, so it is not cancelled. 222 matches
		// ResultsConfirmListener's request code.
		parentTimer.mainActivity.startActivityForResult(MainActivity.intent,222); 

	}
}
