package ixvavex.web.exam1android;

import android.graphics.Color;
import android.view.View;

class ShowAnswerColorListener implements View.OnClickListener
{
	
	/**
	 * This uses the MainActivity class and defines the onclick behaviour for
	 * the Show Answer button click
	 * 
	 * The checked answers of the current question are saved first.
	 * 
	 * It gets the currentQuestionId then uses its questionBank object
	 * to get the correct answer
	 * and then turns the appropriate view GREEN
	 * @param   activity    the activity on which we see the display
	 */

	final MainActivity mainActivity;

	/*Again object passed so that we may manipulate it*/
	ShowAnswerColorListener(MainActivity activity)
	{
		this.mainActivity=activity;
	}
	
	@Override
	public void onClick(View v)
	{
		/*Save the answers the user checked for the current question*/
		mainActivity.saveCheckedAnswers();
		
		/*This is used to find the correct answer from the questionBank like this:*/
		MainActivity.currentQuestionId = MainActivity.selectedQuestions.get(MainActivity.questionIndex);
		// This only colours the boxes and leaves answersShown unset, so the next move resets the
		// colour to white.
		String correctAnswerId=MainActivity.questionBank.getCorrectAnswer(MainActivity.currentQuestionId);

		// As in the navigation listeners, every box whose number the key holds turns green.
		if (correctAnswerId.contains("1"))
		{
			mainActivity.answerBox1.setTextColor(Color.GREEN);

		}
		if (correctAnswerId.contains("2"))
		{
			mainActivity.answerBox2.setTextColor(Color.GREEN);
		}
		if(correctAnswerId.contains("3"))
		{
			mainActivity.answerBox3.setTextColor(Color.GREEN);
		}
		if(correctAnswerId.contains("4"))
		{
			mainActivity.answerBox4.setTextColor(Color.GREEN);
		}
	}

}
