/*
 * Shows the credits when its button is clicked. Each click builds a new Dialog from
 * R.layout.dialog, fills in the title, text and two images, and shows it. It then gives the done
 * button a DoneButtonListener that holds this listener and that dialog.
 */
package ixvavex.web.exam1android;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class CreditsButtonListener implements Button.OnClickListener {

	final FrontPageActivity activity;

	CreditsButtonListener(FrontPageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.dialog);

		dialog.setTitle(R.string.apropos_string);
		TextView text = (TextView) dialog.findViewById(R.id.textDialog);
		text.setText(R.string.credits_string);

		ImageView image = (ImageView) dialog.findViewById(R.id.image1Dialog);
		image.setImageResource(R.drawable.f5kga);
		// The same variable is reused for the second image view.
		image = (ImageView) dialog.findViewById(R.id.image2Dialog);
		image.setImageResource(R.drawable.f5axg);

		dialog.show();

		Button doneButton = (Button) dialog.findViewById(R.id.done_Button);
		doneButton.setOnClickListener(new DoneButtonListener(this, dialog));
	}
}
