/*
 * Runs one quiz session over static state shared with the other screens. The constructor reads the
 * level choices and mode flag from FrontPageActivity, zeroes the counters, and picks the question
 * count and time limit. The first onCreate loads the spreadsheet through QuestionBank, draws the
 * session's questions at random and shows the first; later onCreate calls show currentQuestionId
 * instead. saveCheckedAnswers stores the checked boxes per question id. computeScore turns them
 * into the counters that PointsPageActivity reads, and resetSession clears everything for the next
 * run.
 */
package ixvavex.web.exam1android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * Main activity to render questions
 * 
 */
public class MainActivity extends Activity {
	private Button answerButton;
	 Button nextButton;
	 Button commentButton;
	 Button previousButton;
	/**
	 * true for training, false for exam; copied from FrontPageActivity in the constructor.
	 */
	static boolean trainingMode = false;
	static boolean answersShown = false;

	public static void setAnswersShown(boolean answersShown) {
		MainActivity.answersShown = answersShown;
	}

	ImageView questionImage;
	TextView timerTextView;
	CheckBox answerBox1;
	CheckBox answerBox2;
	CheckBox answerBox3;
	CheckBox answerBox4;
	TextView statusTextView;
	final Context context = this;
	CountDownTimer countDownTimer;
	/**
	 * Saved into the bundle by onSaveInstanceState; on recreation onCreate passes the saved value
	 * to the timer.
	 */
	long remainingMillis;
	String remainingTimeText;
	static Intent intent;
	public static String currentQuestionId;
	public static Integer questionCount;
	public static Integer timeLimitSeconds;
	/**
	 * Ids of the questions drawn for this session, in display order; questionIndex points into
	 * this list.
	 */
	static ArrayList<String> selectedQuestions;
	static HashMap<String, Integer> questionImages;
	/**
	 * Maps a question id to a SparseBooleanArray of boxes 1 to 4; created empty on the first load.
	 */
	private static HashMap checkedAnswers;
	/**
	 * false until the first onCreate has loaded and drawn the questions; resetSession sets it back
	 * to false.
	 */
	private static boolean hasLoaded;
	private static Random random;
	private static InputStream questionStream;
	static QuestionBank questionBank;
	static int questionIndex;
	private static ArrayList levelFilters;

	private static Integer totalPoints;
	private static Integer correctCount;
	private static Integer wrongCount;
	private static Integer unansweredCount;

	/**
	 * Every new instance resets the static counters and index, so building one in the middle of a
	 * session would zero the score.
	 */
	public MainActivity() {
		levelFilters = FrontPageActivity.getSelectedLevels();
		trainingMode = FrontPageActivity.isSessionStarted();
		Log.d("#### formType", trainingMode + ""); // true = training, else exam

		random = new Random();
		totalPoints = 0;
		correctCount = 0;
		wrongCount = 0;
		unansweredCount = 0;
		questionIndex = 0;

		// Exam limits: choosing only level "2" gives 1800 s, choosing no "2" gives 900 s, and "2"
		// together with other levels gives 1200 s; for example, levels "1" and "2" give 1200 s.
		// Training uses 30 questions and 1800 s.
		if (!trainingMode) {
			questionCount = 20;

			if (levelFilters.contains("2") && levelFilters.size() == 1 )
				timeLimitSeconds = 1800;
			else if (levelFilters.contains("2") == false)
				timeLimitSeconds = 900;
			else
				timeLimitSeconds = 1200;
		}
		else {
			questionCount = 30;
			timeLimitSeconds = 1800;
		}

	}

	public static MainActivity getInstance() {
		return MainActivityHolder.instance;
	}

	public static Integer getTotalPoints() {
		return totalPoints;
	}

	public static Integer getUnansweredCount() {
		return unansweredCount;
	}

	public static Integer getWrongCount() {
		return wrongCount;
	}

	public static Integer getCorrectCount() {
		return correctCount;
	}

	/**
	 * Stores the four box states under currentQuestionId and replaces any earlier entry for that
	 * id, so currentQuestionId must be set first.
	 */
	public void saveCheckedAnswers() {
		SparseBooleanArray upsertBooleans = new SparseBooleanArray(4);
		upsertBooleans.put(1, answerBox1.isChecked());
		upsertBooleans.put(2, answerBox2.isChecked());
		upsertBooleans.put(3, answerBox3.isChecked());
		upsertBooleans.put(4, answerBox4.isChecked());

		checkedAnswers.put(currentQuestionId, upsertBooleans);
	}

	public HashMap getCheckedAnswers() {
		return checkedAnswers;
	}

	/**
	 * Adds to the running counters, which only the constructor and resetSession zero, so calling
	 * it twice in one session counts everything twice. For each drawn question, checking exactly
	 * the one box whose digit the key contains earns 3 points, checking no box counts as
	 * unanswered, and anything else costs 1 point. A question with no saved entry makes value
	 * null, and the NullPointerException from value.get is counted as unanswered. Example: 15
	 * right, 3 wrong and 2 blank give 45 - 3 = 42.
	 */
	public void computeScore() {
		// loop through selected questions
		for (String qId : selectedQuestions) {
			String key = questionBank.getCorrectAnswer(qId);
			try {
				SparseBooleanArray value = (SparseBooleanArray) checkedAnswers
						.get(qId);

				if (key.contains("1") && value.get(1) == true
						&& value.get(2) == false && value.get(3) == false
						&& value.get(4) == false) {
					totalPoints++;
					totalPoints++;
					totalPoints++;
					correctCount++;
				} else if (key.contains("2") && value.get(1) == false
						&& value.get(2) == true && value.get(3) == false
						&& value.get(4) == false) {
					totalPoints++;
					totalPoints++;
					totalPoints++;
					correctCount++;
				} else if (key.contains("3") && value.get(1) == false
						&& value.get(2) == false && value.get(3) == true
						&& value.get(4) == false) {
					totalPoints++;
					totalPoints++;
					totalPoints++;
					correctCount++;
				} else if (key.contains("4") && value.get(1) == false
						&& value.get(2) == false && value.get(3) == false
						&& value.get(4) == true) {
					totalPoints++;
					totalPoints++;
					totalPoints++;
					correctCount++;
				} else if (value.get(1) == false && value.get(2) == false
						&& value.get(3) == false && value.get(4) == false) {
					unansweredCount++;
				} else {
					wrongCount++;
					totalPoints--;
				}
			} catch (NullPointerException e) {
				Log.d("#### no answers qId:", qId);
				unansweredCount++;
			}
		}

		// DEBUGGING TOTALPOINTS
		Log.d("#### TOTAL POINTS: ", totalPoints.toString());
		Log.d("#### TOTAL GOODPOINTS: ", correctCount.toString());
		Log.d("#### TOTAL BADPOINTS: ", wrongCount.toString());
		Log.d("#### TOTAL NOPOINTS: ", unansweredCount.toString());

	}

	/**
	 * clearFilteredQuestionIds must run before questionBank is set to null. Setting hasLoaded to
	 * false makes the next onCreate load and draw afresh. Clearing levelFilters also clears
	 * FrontPageActivity's list when both still refer to the same object.
	 */
	public void resetSession() {
		selectedQuestions.clear();
		questionBank.clearFilteredQuestionIds();
		questionImages.clear();
		checkedAnswers.clear();
		answersShown=false;
		hasLoaded = false;
		questionBank = null;
		currentQuestionId = null;
		levelFilters.clear();
		FrontPageActivity.clearSelections();
		FrontPageActivity.resetSessionFlag();

		totalPoints = 0;
		unansweredCount = 0;
		correctCount = 0;
		wrongCount = 0;

		random = new Random();
	}

	@Override
	public void onBackPressed() {
		// The dialog can't be dismissed without a choice; ExitConfirmListener or
		// ExitCancelListener handles that choice.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setMessage(R.string.stopSession_string).setCancelable(
				false).setPositiveButton(R.string.ok_string,
				new ExitConfirmListener(this))
				.setNegativeButton(R.string.no_string,
						new ExitCancelListener(this));
		AlertDialog dialog = dialogBuilder.create();
		dialog.show();
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Log.d("#### formType####dd", trainingMode + "");
		if (savedInstanceState != null) {
			// Taken before the index is used below, so a recreated screen shows its own question.
			questionIndex = savedInstanceState.getInt("questionId");
		}

		questionBank = QuestionBank.getInstance();
		questionImage = (ImageView) findViewById(R.id.imageView1);
		// Only the class object is used; it goes to NextQuestionListener and the timer.
		Class nextClass = PointsPageActivity.getInstance().getClass();
		answerBox1 = (CheckBox) findViewById(R.id.checkBox01);
		answerBox2 = (CheckBox) findViewById(R.id.checkBox02);
		answerBox3 = (CheckBox) findViewById(R.id.checkBox03);
		answerBox4 = (CheckBox) findViewById(R.id.checkBox04);
		statusTextView = (TextView) findViewById(R.id.statusTextView);

		Log.d("#### HAS LOADED", String.valueOf(hasLoaded));
		// this bit of code loads the question, choices and image
		if (!hasLoaded) {
			checkedAnswers = new HashMap();
			selectedQuestions = new ArrayList();
			answerBox1.setChecked(false);
			answerBox2.setChecked(false);
			answerBox3.setChecked(false);
			answerBox4.setChecked(false);
			answerBox1.setTextColor(Color.WHITE);
			answerBox2.setTextColor(Color.WHITE);
			answerBox3.setTextColor(Color.WHITE);
			answerBox4.setTextColor(Color.WHITE);
			Toast.makeText(this, R.string.loaqQ2_string, Toast.LENGTH_SHORT)
					.show();
			questionStream = getResources().openRawResource(R.raw.base_questions);
			// With no level chosen, the session uses level "3" in a new list, which leaves
			// FrontPageActivity's list untouched.
			if (levelFilters.isEmpty() || levelFilters.equals(null)) {
				levelFilters = new ArrayList();
				levelFilters.add("3");
			}
			questionBank.loadQuestions(questionStream, levelFilters);
			ArrayList myqIds = questionBank.getFilteredQuestionIds();
			// Draws random ids without repeats until questionCount are taken or every filtered id
			// is used. For example, 12 matching ids with a count of 20 yields all 12 in random
			// order. Draws of an id already taken are skipped, so one addition can take several
			// passes.
			while (selectedQuestions.size() < questionCount
					&& selectedQuestions.size() < myqIds.size()) {
				int ran = random.nextInt(myqIds.size());
				if (selectedQuestions.contains(myqIds.get(ran)) == false) {
					selectedQuestions.add((String) myqIds.get(ran));
					Log.d("#### Adding question ID Ramdomly: ",
							String.valueOf(myqIds.get(ran)));
				}
			}

			questionImages = questionBank.getResourceIds();
			hasLoaded = true;
			
			Toast.makeText(this, R.string.loadQEnd_string, Toast.LENGTH_LONG).show();
			// Images are looked up by "q" plus the question id among the field names QuestionBank
			// collected.
			questionImage.setImageResource(questionImages
					.get("q" + selectedQuestions.get(0)));
			Log.d("####questionMap.7068",
					questionBank.getQuestionText(currentQuestionId));
			answerBox1.setText(questionBank
					.getAnswer1Text(selectedQuestions.get(0)));
			answerBox2.setText(questionBank
					.getAnswer2Text(selectedQuestions.get(0)));
			answerBox3.setText(questionBank
					.getAnswer3Text(selectedQuestions.get(0)));
			answerBox4.setText(questionBank
					.getAnswer4Text(selectedQuestions.get(0)));
		} else {
			// After the first load, the screen shows currentQuestionId and starts with every box
			// unchecked.
			questionImage.setImageResource(questionImages
					.get("q" + currentQuestionId));
			answerBox1.setText(questionBank.getAnswer1Text(currentQuestionId));
			answerBox2.setText(questionBank.getAnswer2Text(currentQuestionId));
			answerBox3.setText(questionBank.getAnswer3Text(currentQuestionId));
			answerBox4.setText(questionBank.getAnswer4Text(currentQuestionId));
			answerBox1.setChecked(false);
			answerBox2.setChecked(false);
			answerBox3.setChecked(false);
			answerBox4.setChecked(false);
		}

		// Integer addition runs before string concatenation, so index 0 with 20 questions shows
		// "1/20".
		statusTextView.setText(questionIndex + 1 + "/" + questionCount);

		nextButton = (Button) findViewById(R.id.nextButton);
		// questionIndex is turned into currentQuestionId only here, after the display code, so the
		// already-loaded branch above shows whatever id was current before this call.
		currentQuestionId = selectedQuestions.get(questionIndex);
		nextButton.setOnClickListener(new NextQuestionListener(this, nextClass));

		previousButton = (Button) findViewById(R.id.previousButton);
		previousButton.setOnClickListener(new PreviousQuestionListener(this));
		
		
		answerButton = (Button) findViewById(R.id.answerButton);
		// The answer button is shown and enabled only in training mode.
		if (trainingMode) {
			answerButton.setVisibility(View.VISIBLE);
		} else {
			answerButton.setVisibility(View.GONE);
		}
		answerButton.setEnabled(trainingMode);
		answerButton.setOnClickListener(new ShowAnswerColorListener(this));

		String commentAnswers = questionBank.getComment(currentQuestionId);
		commentButton = (Button) findViewById(R.id.commentButton);
		Log.d("##commentAnswers 00:#", commentAnswers + "#");
		// A blank spreadsheet cell reads as "", which hides the button. An id unknown to
		// QuestionBank yields "Undefined", which counts as a comment. Otherwise the comment is
		// offered in training, or in an exam once answersShown has been set.
		if (commentAnswers.equals(null) || commentAnswers.equals("")) {
			commentButton.setVisibility(View.GONE);
			commentButton.setEnabled(true);

		} else if (trainingMode || answersShown) {
			Log.d("##eererformType :dddddddddd ", "ddddddddd");
			commentButton.setVisibility(View.VISIBLE);
			commentButton.setEnabled(true);
		} else {
			Log.d("##eererformType : else", "");
			commentButton.setVisibility(View.GONE);
			commentButton.setEnabled(false);
		}

		commentButton.setOnClickListener(new CommentButtonListener(this));
		timerTextView = (TextView) findViewById(R.id.timerTextView);
		// The limit is converted to milliseconds, e.g. 900 s becomes 900000 ms, with a tick every
		// 1000 ms. A recreated screen goes on with the time that was left.
		if (trainingMode == false) {
			countDownTimer = new ExamCountDownTimer(this, savedInstanceState == null
					? timeLimitSeconds * 1000 : savedInstanceState.getLong("remainingMillis"), 1000, nextClass);
			countDownTimer.start();
		} else {
			timerTextView.setText(R.string.trainingMode_string);
		}
	}

	// CREATE MENU DELUXE
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// countDownTimer is only created in exam mode, so this check keeps training sessions from
		// touching it.
		if (!trainingMode) {
			// Stops the countdown of a screen that is left, by quitter or a rotation.
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	// CREATE MENU DELUXE
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.stats:
			Toast.makeText(this, "Stats", Toast.LENGTH_SHORT).show();
			return true;
		case R.id.favoris:
			Toast.makeText(this, "Favoris", Toast.LENGTH_SHORT).show();
			return true;
		case R.id.option:
			Toast.makeText(this, "Option", Toast.LENGTH_SHORT).show();
			return true;
		case R.id.quitter:
			// Resetting before finishing leaves hasLoaded false and the shared lists empty, so the
			// next session loads anew.
			resetSession();
			finish();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restoring saved stats here
		String savedText = savedInstanceState.getString("statusText");
		statusTextView.setText(savedText);
		// Runs after onCreate, so these values only matter to code that reads them later, such as
		// the listeners; onCreate reads "questionId" from the bundle itself.
		hasLoaded = savedInstanceState.getBoolean("hasloaded");
		questionIndex = savedInstanceState.getInt("questionId");
		currentQuestionId = savedInstanceState.getString("currentQuestionId");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving stats here
		outState.putString("statusText", (String) statusTextView.getText());
		outState.putBoolean("hasloaded", hasLoaded);
		// "questionId" holds the position in selectedQuestions, not a question id; onCreate and
		// onRestoreInstanceState read it back under that key.
		outState.putInt("questionId", questionIndex);
		outState.putString("currentQuestionId", currentQuestionId);
		outState.putLong("remainingMillis", remainingMillis);
	}

}
