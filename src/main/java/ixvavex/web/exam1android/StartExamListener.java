package ixvavex.web.exam1android;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

class StartExamListener implements DialogInterface.OnClickListener {

	private final Class targetClass;
	final FrontPageActivity activity;


	/**
	 * This uses the FrontPageActivity class and defines the onclick behaviour for 
	 * the confirmation of the level choice dialog.
	 *
	 * A Toast message is shown, then the cached level choices are turned
	 * into the selectedLevels String array.
	 * 
	 * helpCheckbox tells whether sessionStarted is set.
	 * Finally targetClass is started with request code 111.
	 * @param   activity the FrontPageActivity.java class acting as activity
	 * @param	targetClass the class to be launched after confirmation
	 */


	StartExamListener(FrontPageActivity activity, Class targetClass) {
		this.activity = activity;
		this.targetClass = targetClass;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		/*
		 * Toast notification
		 */
		int duration = Toast.LENGTH_SHORT;

		Toast toast = Toast.makeText(activity, R.string.loaqQ1_string, duration);
		toast.show();

		// Rebuilt from scratch on each confirmation, so levels from an earlier start don't carry
		// over.
		FrontPageActivity.selectedLevels.clear();



		/*
		 * Check which level IDs were selected in the cache and add them to the selectedLevels array
		 */
		for (int i = 0; i < FrontPageActivity.cachedItems.size(); i++) {
			String levelVal = FrontPageActivity.cachedItems.get(i).toString();
			Log.d("#########levelVal", ":" + levelVal);
			if (levelVal.equals("9")) { // choice 9 stands for level 2
				if (!FrontPageActivity.selectedLevels.contains("2"))
					FrontPageActivity.selectedLevels.add("2");
			}
			else if (levelVal.equals("8")) { // choice 8 stands for levels 0,1,4,5,6,7
				if (!FrontPageActivity.selectedLevels.contains("0"))
					FrontPageActivity.selectedLevels.add("0");
				if (!FrontPageActivity.selectedLevels.contains("1"))
					FrontPageActivity.selectedLevels.add("1");
				if (!FrontPageActivity.selectedLevels.contains("4"))
					FrontPageActivity.selectedLevels.add("4");
				if (!FrontPageActivity.selectedLevels.contains("5"))
					FrontPageActivity.selectedLevels.add("5");
				if (!FrontPageActivity.selectedLevels.contains("6"))
					FrontPageActivity.selectedLevels.add("6");
				if (!FrontPageActivity.selectedLevels.contains("7"))
					FrontPageActivity.selectedLevels.add("7");
			}

			else {
				// Any other choice index is used directly as its level, so choice 3 becomes "3".
				if (!FrontPageActivity.selectedLevels.contains(levelVal))
					FrontPageActivity.selectedLevels.add(levelVal);
			}
			Log.d("#########selectedLevelAdded", ":" + levelVal);
		}


		/*
		 * Checks if the Help checkbox was checked
		 * and sets sessionStarted accordingly
		 */
		if(activity.helpCheckbox.isChecked()) { 
			Log.d("#########formType selected","TRUE");
			FrontPageActivity.sessionStarted = true;
		}
		else {
			Log.d("#########formType selected","FALSE");
			FrontPageActivity.sessionStarted = false;
		}

		// Kept in the static FrontPageActivity.intent. FrontPageActivity's result handling
		// receives request code 111 for this launch.
		FrontPageActivity.intent = new Intent(activity,targetClass);
		activity.startActivityForResult(FrontPageActivity.intent, 111);

	} }
