package ixvavex.web.exam1android;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

class ExamCountDownTimer extends CountDownTimer
{
	/**
	 * This uses the MainActivity class and defines the countdown behaviour
	 * @param   millisInFuture    the millis the timer is set to run for
	 * @param	countDownInterval    the millis intervals
	 */

	final MainActivity mainActivity;
	private final Class targetClass;

	ExamCountDownTimer(MainActivity activity,long millisInFuture,long countDownInterval,Class targetClass)
	{
		super(millisInFuture, countDownInterval);
		this.mainActivity=activity;
		this.targetClass=targetClass;
	}

	@Override
	public void onFinish()
	{
		// Not cancelable, so OK is the only way out, and it always opens the results page.
		AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.context);

		builder.setTitle(R.string.timeUp_string);
		builder.setMessage(R.string.seeresults_string)
		.setCancelable(false)
		.setPositiveButton(R.string.ok_string,  new TimeUpDialogListener(this,targetClass));
		builder.create().show();

	}

	@SuppressLint("NewApi")
	@Override
	public void onTick(long millis)
	{
		mainActivity.remainingMillis = millis;

		/*The color timerText is red if the remaining time is less than 1 minute*/
		if (millis < 60000)
		{
			// Once below one minute the text stays red. This class never sets another colour.
			mainActivity.timerTextView.setTextColor(Color.RED);
		}

		/*Format the remaining time as hh:mm:ss*/
		mainActivity.remainingTimeText=(
				String.format("%02d:%02d:%02d",
						TimeUnit.MILLISECONDS.toHours(millis),
						TimeUnit.MILLISECONDS.toMinutes(millis) -
						TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
						TimeUnit.MILLISECONDS.toSeconds(millis) -
						TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));

		// remainingTimeText holds the formatted time. For example, 3725000 ms gives 1 h, 62-60=2
		// min and 3725-3720=5 s, shown as "01:02:05".
		mainActivity.timerTextView.setText(mainActivity.getString(R.string.remainigTime_string) + mainActivity.remainingTimeText);

	}
}
