/*
 * Runs the start screen and keeps, in static fields, the choices the exam screen reads later:
 * MainActivity's constructor takes selectedLevels and sessionStarted from here. onCreate wires the
 * credits and level buttons and shows a welcome dialog each time it runs. It finishes configuring
 * the level dialog builder after the level button's listener already holds it. clearSelections and
 * resetSessionFlag let the exam screen wipe this state when a session ends.
 */
package ixvavex.web.exam1android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Main activity to show introduction
 * 
 */
public class FrontPageActivity extends Activity {
	private Button levelChoiceButton;
	private Button creditsButton;
	private final Context context = this;
	static Intent intent;
	/**
	 * Returned by reference, so MainActivity's constructor holds this very list until it swaps in
	 * a default one.
	 */
	public static ArrayList selectedLevels = new ArrayList();
	/**
	 * Read by MainActivity's constructor as its training-mode flag; false means exam mode.
	 */
	public static boolean sessionStarted = false;
	CheckBox helpCheckbox;
	static final ArrayList cachedItems = new ArrayList();

	public static ArrayList getSelectedLevels() {
		return selectedLevels;
	}

	public static void clearSelections() {
		cachedItems.clear();
		selectedLevels.clear();
	}

	public static void resetSessionFlag() {
		sessionStarted = false;
	}

	public static boolean isSessionStarted() {
		return sessionStarted;
	}

	/**
	 * Calling this also sets sessionStarted back to false, so a MainActivity built afterwards
	 * reads exam mode unless the flag is set again first.
	 */
	public static FrontPageActivity getInstance() {
		sessionStarted = false;
		return FrontPageHolder.instance;
	}

	@Override
	public void onBackPressed() {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
			// setCancelable(false) keeps the dialog open until one of its two buttons is pressed.
			dialogBuilder.setMessage(R.string.quitSoft_string).setCancelable(
					false).setPositiveButton(R.string.ok_string,
					new FinishActivityListener(this))
					.setNegativeButton(R.string.no_string,
							new CancelDialogListener(this));
			AlertDialog dialog = dialogBuilder.create();
			dialog.show();
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_front);
		// Only the class object of the returned instance is kept; it is handed to
		// StartExamListener.
		Class nextClass = MainActivity.getInstance().getClass();
		helpCheckbox = (CheckBox) findViewById(R.id.helpCheckbox);
		creditsButton = (Button) findViewById(R.id.creditsButton);
		creditsButton.setOnClickListener(new CreditsButtonListener(this));

		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
		levelChoiceButton = (Button) findViewById(R.id.levelChoiceButton);
		// The listener keeps a reference to the builder, which is only configured below; this
		// works because the dialog is created on click, after onCreate has finished.
		levelChoiceButton.setOnClickListener(new LevelChoiceListener(this,
				dialogBuilder));

		// A null checked-items array starts every level unchecked, and each check is reported to
		// LevelCheckListener.
		dialogBuilder.setMultiChoiceItems(
				getResources().getStringArray(R.array.level_arrays),
				null,
				new LevelCheckListener(this)).setPositiveButton(R.string.start_string,
				new StartExamListener(this, nextClass)).setNegativeButton(R.string.cancel_string,
				new CancelDialogListener(this));

		
		//DIALOG AT STARTUP
		AlertDialog.Builder welcomeDialogBuilder = new AlertDialog.Builder(context);
		welcomeDialogBuilder.setTitle(R.string.welcome_string);
		welcomeDialogBuilder.setMessage(R.string.welcomeMessage_string).setPositiveButton(
				R.string.ok_string, new CancelDialogListener(this));
		AlertDialog dialog = welcomeDialogBuilder.create();
		dialog.show();

	}

	// CREATE MENU DELUXE
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.layout.menu, menu);
		return true;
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
