package ixvavex.web.exam1android;

import android.content.Intent;
import android.view.View;

class PointsPageRetryListener implements View.OnClickListener
{

	/**
	 * This uses the PointsPageActivity class and defines the onclick behaviour
	 * for Retry button in PointsPageActivity , this resets the session of the
	 * MainActivity and starts tclass again with request code 66667
	 * @param   pageAct    the activity on which we see the display
	 * @param 	tclass     the class to be started
	 */
	
	
	final PointsPageActivity pointsPageAct;
	private final Class targetClass;

	/*Get passed the PointsPageActivity object so that we can
	 * manipulate its UI components*/
	PointsPageRetryListener(PointsPageActivity pageAct,Class tclass)
	{
		this.pointsPageAct=pageAct;
		this.targetClass=tclass;
	}

	@Override
	public void onClick(View v)
	{


		/*We reset MainActivity to play again*/
		MainActivity.getInstance().resetSession();

		// With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing targetClass in the task are
		// cleared.
		PointsPageActivity.intent = new Intent(pointsPageAct, targetClass);			
		/*Make sure that the result page will not be topping the stack*/
		PointsPageActivity.intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Cleared so the new attempt is scored and the answers are hidden again.
		MainActivity.setAnswersShown(false);

		pointsPageAct.startActivityForResult(PointsPageActivity.intent,66667);  

		// This page finishes right after launching, so it does not stay on the back stack.
		pointsPageAct.finish();

	}

}
