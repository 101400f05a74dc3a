package ixvavex.web.exam1android;

import android.app.Dialog;
import android.view.View;

class DoneButtonListener implements View.OnClickListener
{
	/**
	 * This uses the CreditsButtonListener class and defines the onclick behaviour for
	 * the done button of the about dialog
	 * closes the dialog
	 */

	final CreditsButtonListener creditsListener;
	private final Dialog dialog;

	DoneButtonListener(CreditsButtonListener creditsListener, Dialog dialog) {
		this.creditsListener = creditsListener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.cancel();
	}

}
