package ixvavex.web.exam1android;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

class NextQuestionListener implements View.OnClickListener
{
	/**
	 * This uses the MainActivity class and defines the onclick behaviour
	 * for the next button.
	 * 
	 * The checked answers of the current question are saved first.
	 * If there is still another question then it is shown with its answers,
	 * picture, comment button and the n/N indicator.
	 * If it is the last question then a toast and a confirmation dialog are shown;
	 * confirming it opens targetClass with request code 222.
	 * @param   activity    the activity holding the next button
	 * @param	targetClass the class opened when the level is ended
	 */


	final MainActivity mainActivity;
	private final Class targetClass;
	
	NextQuestionListener(MainActivity activity,Class targetClass)
	{
		this.mainActivity=activity;
		this.targetClass= targetClass;
	}
	
	@Override
	public void onClick(View v)
    { 
		// Set before saveCheckedAnswers, so the question being left is current while its answers
		// are saved.
		MainActivity.currentQuestionId = MainActivity.selectedQuestions.get(MainActivity.questionIndex);
		mainActivity.saveCheckedAnswers(); 

		// True while a later question exists. With 10 questions, index 8 moves to 9, and at index
		// 9 the end dialog opens instead.
		if (MainActivity.selectedQuestions.size() > MainActivity.questionIndex + 1) {
			/*If we are displaying a question which isn't the last one then going to the next question should be ok*/
			mainActivity.previousButton.setClickable(true);
			// After moving forward there is always an earlier question, so Previous is re-enabled.
			mainActivity.previousButton.setEnabled(true);
			// Kept in step with questionIndex. PreviousQuestionListener calls handlePrevious()
			// the same way.
			MainActivity.questionBank.handleNext();

			/*We also increment the current position in our question array*/
			MainActivity.questionIndex++;
			/*Reset the text view color, in case the answers were shown for the previous question*/
			mainActivity.answerBox1.setTextColor(Color.WHITE);
			mainActivity.answerBox2.setTextColor(Color.WHITE);
			mainActivity.answerBox3.setTextColor(Color.WHITE);
			mainActivity.answerBox4.setTextColor(Color.WHITE);

			// Read after the increment, so everything below works on the new question.
			MainActivity.currentQuestionId = MainActivity.selectedQuestions.get(MainActivity.questionIndex);
			// Shows the correct answer in green when the answers are shown
			if (MainActivity.answersShown) {
				String correctAnswerId = MainActivity.questionBank.getCorrectAnswer(MainActivity.currentQuestionId);
				Log.d("####currentQuestionId == ", MainActivity.currentQuestionId);
				Log.d("#### answer corrext id: ",
						MainActivity.questionBank.getCorrectAnswer(MainActivity.currentQuestionId));
				// Every digit found is coloured, so "2,4" turns boxes 2 and 4 green.
				if (correctAnswerId.contains("1")) {
					mainActivity.answerBox1.setTextColor(Color.GREEN);

				}
				if (correctAnswerId.contains("2")) {
					mainActivity.answerBox2.setTextColor(Color.GREEN);

				}
				if (correctAnswerId.contains("3")) {
					mainActivity.answerBox3.setTextColor(Color.GREEN);

				}
				if (correctAnswerId.contains("4")) {
					mainActivity.answerBox4.setTextColor(Color.GREEN);

				}

			}
			/*Comment for this question*/
			String commentAnswers = MainActivity.questionBank.getComment(MainActivity.currentQuestionId);
			Log.d("##commentAnswers :#", "" + commentAnswers + "#");
			// An empty comment hides and disables the button in every mode.
			if (commentAnswers.equals(null) || commentAnswers.equals("")) {
				mainActivity.commentButton.setVisibility(View.GONE);
				mainActivity.commentButton.setEnabled(false);
			} else {
				/*Should show comments in training mode or when answers are shown*/
				if (MainActivity.trainingMode || MainActivity.answersShown) {
					mainActivity.commentButton.setVisibility(View.VISIBLE);
					mainActivity.commentButton.setEnabled(true);
				} else {
					mainActivity.commentButton.setVisibility(View.GONE);
					mainActivity.commentButton.setEnabled(false);
				}
			}
			/*We update the picture, and the corresponding answers each of them with their id*/
			try {

				// Keys are "q" plus the id, for example "q12". A missing entry gives null, which
				// fails to unbox to int and throws the NullPointerException caught below.
				mainActivity.questionImage.setImageResource(MainActivity.questionImages.get("q" + MainActivity.currentQuestionId));

			} catch (NullPointerException ne) {

				// The dialog does not block, so the text and answers below still load for this
				// question.
				AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.context);

				builder.setTitle(R.string.softError_string);
				builder.setMessage(
						mainActivity.getString(R.string.imageError_string) + "[" + MainActivity.currentQuestionId + "] La question: "
								+ MainActivity.questionBank.getQuestionText(MainActivity.currentQuestionId)).setPositiveButton(
										R.string.ok_string, new NextErrorDialogListener(this) );

				builder.create().show();

			}
			Log.d("####questionMap.7068", MainActivity.questionBank.getQuestionText(MainActivity.currentQuestionId));

			// The four boxes are reused for every question, so both the text and the checked state
			// are reloaded.
			mainActivity.answerBox1.setText(MainActivity.questionBank.getAnswer1Text(MainActivity.currentQuestionId));
			mainActivity.answerBox2.setText(MainActivity.questionBank.getAnswer2Text(MainActivity.currentQuestionId));
			mainActivity.answerBox3.setText(MainActivity.questionBank.getAnswer3Text(MainActivity.currentQuestionId));
			mainActivity.answerBox4.setText(MainActivity.questionBank.getAnswer4Text(MainActivity.currentQuestionId));
			Log.d("_______ id 1 ",
					"" + MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId, 1));
			Log.d("_______ id 2 ",
					"" + MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId, 2));
			Log.d("_______ id 3 ",
					"" + MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId, 3));
			Log.d("_______ id 4 ",
					"" + MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId, 4));

			// Restores the ticks stored for this question, so revisiting it keeps the earlier
			// choices.
			mainActivity.answerBox1.setChecked(MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId, 1));
			mainActivity.answerBox2.setChecked(MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId, 2));
			mainActivity.answerBox3.setChecked(MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId, 3));
			mainActivity.answerBox4.setChecked(MainActivity.questionBank.isAnswerChecked(MainActivity.currentQuestionId, 4));

			/*Finally we update the n/N indicator at the top*/
			mainActivity.statusTextView.setText(String.valueOf(MainActivity.questionIndex + 1) + "/" + MainActivity.questionCount);

		} else {
			/*We already are on the last question*/

			//Toast notification
			mainActivity.nextButton.setClickable(false);
			// Next stays disabled if the dialog is declined. PreviousQuestionListener re-enables
			// it.
			mainActivity.nextButton.setEnabled(false);
			int duration = Toast.LENGTH_LONG;
			Toast toast = Toast.makeText(mainActivity, R.string.qEndLevel_string, duration);
			toast.show();

			// Not cancelable, so the dialog closes only through Yes or No.
			AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.context);

			builder.setTitle(R.string.endQuestion_string);
			builder.setMessage(R.string.endForResult_string)
					.setCancelable(false)
					.setPositiveButton(R.string.oui_string, new ResultsConfirmListener(this,targetClass))
					.setNegativeButton(R.string.no_string,  new EndLevelCancelListener(this));
			builder.create().show();
		}


	}
}
