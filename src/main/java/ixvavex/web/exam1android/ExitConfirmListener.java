package ixvavex.web.exam1android;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener
{

	/**
	 * This uses the MainActivity class and defines the onclick behaviour for
	 * Completely quitting the activity.
	 * It cancels the timer outside training mode, resets the session
	 * and then finishes the MainActivity
	 * @param   activity    the activity on which we see the display
	 */
	
	
	final MainActivity mainActivity;

	ExitConfirmListener(MainActivity activity) {
		this.mainActivity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (!MainActivity.trainingMode)
		{
			// A CountDownTimer keeps ticking after finish(), so it is cancelled first, but only
			// outside training mode.
			mainActivity.countDownTimer.cancel();
		}

		mainActivity.resetSession();
		mainActivity.finish();

	}

}
