package ixvavex.web.exam1android;

import android.content.DialogInterface;
import android.content.Intent;

class ResultsConfirmListener implements DialogInterface.OnClickListener
{
	/**
	 * This uses the MainActivity class and defines the onclick behaviour
	 * for the confirmation dialog that ends the level
	 * 
	 * Computes the score unless the answers are shown, cancels the timer
	 * outside training mode and starts targetClass with request code 222
	 * 
	 * @param   nextListener    the next question listener
	 * @param	targetClass the class to be started
	 */
	
	final NextQuestionListener nextListener;
	private final Class targetClass;
	
	ResultsConfirmListener(NextQuestionListener nextListener, Class targetClass)
	{
		this.nextListener=nextListener;
		this.targetClass=targetClass;
	}
	
	@Override
	public void onClick(DialogInterface dialog,int which){


		/*Calculate the score*/
		if(!MainActivity.answersShown) {				 
			// Skipped once the answers were revealed, so returning from the results page doesn't
			// recompute the score.
			nextListener.mainActivity.computeScore(); 
		}

		/*If we are not in training mode then we cancel the timer*/
		if (!MainActivity.trainingMode)
		{
			// The timer is cancelled only outside training mode, as in ExitConfirmListener.
			nextListener.mainActivity.countDownTimer.cancel();
		} 

		/*Start the results page*/ 
		MainActivity.intent = new Intent(nextListener.mainActivity, targetClass);
		// TimeUpDialogListener also uses 222, so both ways of ending the level return the same
		// request code.
		nextListener.mainActivity.startActivityForResult(MainActivity.intent,222); 

	}
}
