/*
 * Shows the result of the finished session from MainActivity's static counters. onCreate copies
 * the counters and first writes the failure text in red. When the points reach the pass mark, it
 * overwrites that with the success text in green. It then fills the per-category lines and wires
 * the quit and restart buttons. The screen's result is set to RESULT_OK with the intent that
 * started it.
 */
package ixvavex.web.exam1android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class PointsPageActivity extends Activity {

	private Button quitButton;
	private Button restartButton;
	/**
	 * Copies of MainActivity's counters, refreshed on each onCreate.
	 */
	private static Integer totalPoints = 0;
	private static Integer correctCount = 0;
	private static Integer wrongCount = 0;
	private static Integer unansweredCount = 0;
	static Intent intent;

	public static PointsPageActivity getInstance() {
		return PointsPageActivityHolder.instance;
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_points);
		// Calling FrontPageActivity.getInstance also sets its sessionStarted flag to false; only
		// the class object of the returned instance is kept, for the restart listener.
		Class nextClass = FrontPageActivity.getInstance().getClass();
		setResult(RESULT_OK, getIntent());
		totalPoints = MainActivity.getTotalPoints();
		correctCount = MainActivity.getCorrectCount();
		wrongCount = MainActivity.getWrongCount();
		unansweredCount = MainActivity.getUnansweredCount();
		// The pass mark is half the maximum, with integer division: 20 questions give 60/2 = 30
		// points, and 30 questions give 45.
		Integer limitThreshold=MainActivity.questionCount * 3/2;

		TextView tvp = (TextView) findViewById(R.id.statusTextView);
		tvp.setText(R.string.resultats_string);
		tvp = (TextView) findViewById(R.id.pointTextView2);
		tvp.setText(R.string.youFailed_string);
		tvp = (TextView) findViewById(R.id.pointTextView0);
		tvp.setTextColor(Color.RED);

		// A score equal to the mark passes, so 30 points out of 60 succeeds.
		if (totalPoints >= limitThreshold) {
			tvp = (TextView) findViewById(R.id.pointTextView2);
			tvp.setText(R.string.youSucceded_string);
			tvp = (TextView) findViewById(R.id.pointTextView0);
			tvp.setTextColor(Color.GREEN);
		}
		tvp = (TextView) findViewById(R.id.pointTextView3);
		tvp.setText(getString(R.string.goodAnswers_string) + correctCount
				+ " / " + MainActivity.questionCount);
		tvp = (TextView) findViewById(R.id.pointTextView4);
		tvp.setText(getString(R.string.badAnswers_string) + wrongCount + " / "
				+ MainActivity.questionCount);
		tvp = (TextView) findViewById(R.id.pointTextView5);
		tvp.setText(getString(R.string.noAnswers_string) + unansweredCount
				+ " / " + MainActivity.questionCount);
		tvp = (TextView) findViewById(R.id.pointTextView6);
		// The maximum is three points per question, shown for example as "42 / 60" for 20
		// questions.
		tvp.setText(getString(R.string.totalPoints_string) + totalPoints + " / "
				+ MainActivity.questionCount * 3);

		quitButton = (Button) findViewById(R.id.quitButton);
		quitButton.setOnClickListener(new PointsPageDoneListener(this));

		restartButton = (Button) findViewById(R.id.restartButton);
		restartButton.setOnClickListener(new PointsPageRetryListener(this,
				nextClass));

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
			Toast.makeText(this, "Aide", Toast.LENGTH_SHORT).show();
			return true;
		case R.id.option:
			Toast.makeText(this, "Option", Toast.LENGTH_SHORT).show();
			return true;
		// Quitting here only finishes this screen and leaves MainActivity's session state as it
		// is.
		case R.id.quitter:
			finish();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
