package ixvavex.web.exam1android;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class PreviousQuestionListener implements View.OnClickListener

{



	/**
	 * This uses the MainActivity class and defines the onclick behaviour for
	 * the previous button.
	 * 
	 * The checked answers of the current question are saved first.
	 * If there is still another question before then show that
	 * If it is the first Question then a toast is shown and the previous button is disabled
	 * @param   activity    the activity holding the previous button
	 */

	final MainActivity mainActivity;

	/*We get passed the MainActivity object so that we can
	 *manipulate its UI components*/
	PreviousQuestionListener(MainActivity activity)
	{
		this.mainActivity=activity;
	}

	@Override
	public void onClick(View v)
	{
		mainActivity.saveCheckedAnswers();

		/*If we're not on the first question of course we still can go back*/
		if (MainActivity.questionIndex > 0)
		{
			/*Decremented the index to load the previous question*/
			MainActivity.questionIndex--;

			/*The next button was disabled because we were on the last question, so we enable it*/
			mainActivity.nextButton.setClickable(true);
			// Any step back leaves a later question, so Next, disabled on the last question, is
			// re-enabled.
			mainActivity.nextButton.setEnabled(true);

			// Read after the decrement, so everything below shows the earlier question.
			MainActivity.currentQuestionId = MainActivity.selectedQuestions.get(MainActivity.questionIndex);
			// Kept in step with questionIndex, mirroring handleNext() in NextQuestionListener.
			MainActivity.questionBank.handlePrevious();

			/*Reset the text view color,
			 *in case the answers were shown for the previous question
			 */
			mainActivity.answerBox1.setTextColor(Color.WHITE);
			mainActivity.answerBox2.setTextColor(Color.WHITE);
			mainActivity.answerBox3.setTextColor(Color.WHITE);
			mainActivity.answerBox4.setTextColor(Color.WHITE);
			/*Shows the correct answer in green when the answers are shown*/
			if(MainActivity.answersShown){
				String correctAnswerId=MainActivity.questionBank.getCorrectAnswer(MainActivity.currentQuestionId);
				// Every digit found turns green, so "3,1" colours boxes 1 and 3.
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
			
			//Comment for this question
			String commentAnswers = MainActivity.questionBank.getComment(MainActivity.currentQuestionId);
			Log.d("##commentAnswers :#",""+commentAnswers+"#");
			// An empty comment hides the button in every mode. Otherwise it shows only in training
			// mode or once the answers are shown.
			if (commentAnswers.equals(null) || commentAnswers.equals("")) {
				mainActivity.commentButton.setVisibility(View.GONE);
				mainActivity.commentButton.setEnabled(false);
			} 
			else {
				/*Should show comments in training mode or when answers are shown*/
				if(MainActivity.trainingMode||MainActivity.answersShown) {
					mainActivity.commentButton.setVisibility(View.VISIBLE);
					mainActivity.commentButton.setEnabled(true);
				} else {
					mainActivity.commentButton.setVisibility(View.GONE);
					mainActivity.commentButton.setEnabled(false);
				}
			}  

			try{
				
				// The key is "q" plus the id. A missing entry unboxes null and throws the
				// NullPointerException caught here.
				mainActivity.questionImage.setImageResource(MainActivity.questionImages.get("q"+MainActivity.currentQuestionId));
			}catch(NullPointerException ne){
				// The dialog does not block, so the answers below still load.
				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.context);

				builder.setTitle(R.string.softError_string);
				builder.setMessage(mainActivity.getString(R.string.imageError_string)+"["+MainActivity.currentQuestionId+"] La question: "+MainActivity.questionBank.getQuestionText(MainActivity.currentQuestionId))
				.setPositiveButton(R.string.ok_string, new PreviousErrorDialogListener(this));
				builder.create().show();  
			}

			Log.d("####currentQuestionId == ",MainActivity.currentQuestionId);

			mainActivity.answerBox1.setText(MainActivity.questionBank.getAnswer1Text(MainActivity.currentQuestionId));
			mainActivity.answerBox2.setText(MainActivity.questionBank.getAnswer2Text(MainActivity.currentQuestionId));
			mainActivity.answerBox3.setText(MainActivity.questionBank.getAnswer3Text(MainActivity.currentQuestionId));
			mainActivity.answerBox4.setText(MainActivity.questionBank.getAnswer4Text(MainActivity.currentQuestionId));

			Log.d("_______ id 1 ",""+MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId,1));
			Log.d("_______ id 2 ",""+MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId,2));
			Log.d("_______ id 3 ",""+MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId,3));
			Log.d("_______ id 4 ",""+MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId,4));

			// Restores the ticks saved for this question.
			mainActivity.answerBox1.setChecked(MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId,1));
			mainActivity.answerBox2.setChecked(MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId,2));
			mainActivity.answerBox3.setChecked(MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId,3));
			mainActivity.answerBox4.setChecked(MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId,4));



			/*Finally we update the n/N indicator at the top*/
			mainActivity.statusTextView.setText(String.valueOf(MainActivity.questionIndex+1)+"/"+MainActivity.questionCount);


		}
		else
		{

			// Reached only on a click at index 0. Landing on the first question does not disable
			// Previous by itself.
			mainActivity.previousButton.setClickable(false);
			mainActivity.previousButton.setEnabled(false);

			/*Warn the user in case we try to go back past the
			 * limit of the quiz question array*/
			int duration = Toast.LENGTH_LONG;

			Toast toast = Toast.makeText(mainActivity, R.string.questionDebutLevel_string, duration);
			toast.show();

		}

	}



}
