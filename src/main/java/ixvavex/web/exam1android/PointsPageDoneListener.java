package ixvavex.web.exam1android;

import android.view.View;

class PointsPageDoneListener implements View.OnClickListener
{
	/**
	 * This uses the PointsPageActivity class and defines the onclick behaviour
	 * for done button in PointsPageActivity: it marks the answers as shown
	 * and finishes the PointsPageActivity
	 * @param   pageAct    the activity on which we see the display
	 */


	final PointsPageActivity pointsPageAct;

	/*Get passed the PointsPageActivity object so that we can
	 * manipulate its UI components*/
	PointsPageDoneListener(PointsPageActivity pageAct)
	{
		this.pointsPageAct=pageAct;

	}

	@Override
	public void onClick(View v)
	{

		// Back on the questions, correct answers then show in green with comments, and later
		// result screens skip computeScore.
		MainActivity.setAnswersShown(true);
		
		pointsPageAct.finish();

	}

}
