package ixvavex.web.exam1android;

import android.content.DialogInterface;

/**
 * The list holds the choice indexes of the checked items. StartExamListener turns them into level
 * strings.
 */
class LevelCheckListener implements DialogInterface.OnMultiChoiceClickListener {

	/**
	 * This uses the FrontPageActivity class and defines the onclick behaviour for
	 * the level multi choice dialog
	 * Adds the id of a checked item to the cached array and removes it again when unchecked
	 */



	final FrontPageActivity activity;

	LevelCheckListener(FrontPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) { 

		if (isChecked)
			FrontPageActivity.cachedItems.add(which);
		else if (FrontPageActivity.cachedItems.contains(which)) {
			// Boxed so that List.remove(Object) deletes the value itself. remove(int) would treat
			// which as an index.
			FrontPageActivity.cachedItems.remove(Integer.valueOf(which));
		}
	}
}
