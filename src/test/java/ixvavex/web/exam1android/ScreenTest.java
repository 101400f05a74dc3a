package ixvavex.web.exam1android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Drives the app's screens as a user would: the launcher, its dialogs, buttons and menu.
 * The app keeps its session in statics, which outlive each test, so every test starts from a reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	@Before
	public void resetSession() {
		if (MainActivity.questionBank != null) {
			MainActivity.getInstance().resetSession();
		}
		FrontPageActivity.clearSelections();
		FrontPageActivity.resetSessionFlag();
		MainActivity.setAnswersShown(false);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void wait(Duration duration) {
		shadowOf(Looper.getMainLooper()).idleFor(duration);
	}

	static void click(View view) {
		assertTrue("enabled", view.isEnabled());
		view.performClick();
		idle();
	}

	static AlertDialog alert() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		idle();
	}

	static void menu(Activity activity, int item) {
		activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, item, 0);
		idle();
	}

	/** The launcher, with its welcome dialog closed. */
	static FrontPageActivity front() {
		FrontPageActivity front = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		return front;
	}

	/** Ticks the given themes, and the help box for training, then Start opens the question screen. */
	static ActivityController<MainActivity> start(boolean help, int... choices) {
		return start(front(), help, choices);
	}

	static ActivityController<MainActivity> start(FrontPageActivity front, boolean help, int... choices) {
		if (help) {
			click(front.helpCheckbox);
		}
		press(themes(front, choices), DialogInterface.BUTTON_POSITIVE);
		return Robolectric.buildActivity(MainActivity.class, shadowOf(front).getNextStartedActivity()).setup();
	}

	/** The themes list, opened by its button, with the given choices clicked in turn. */
	static AlertDialog themes(FrontPageActivity front, int... choices) {
		click(front.findViewById(R.id.levelChoiceButton));
		AlertDialog themes = alert();
		ListView list = themes.getListView();
		for (int choice : choices) {
			list.performItemClick(list.getChildAt(choice), choice, choice);
		}
		return themes;
	}

	static <T extends Activity> T next(Activity from, Class<T> type) {
		return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	static CheckBox box(MainActivity main, int number) {
		return new CheckBox[] {main.answerBox1, main.answerBox2, main.answerBox3, main.answerBox4}[number - 1];
	}

	static int rightBox() {
		return (int) Double.parseDouble(MainActivity.questionBank.getCorrectAnswer(MainActivity.currentQuestionId));
	}

	static boolean hasComment() {
		return !MainActivity.questionBank.getComment(MainActivity.currentQuestionId).isEmpty();
	}

	/** Every box whose number the question's key holds is green, the others white. */
	static void assertOnlyTheRightAnswerGreen(MainActivity main) {
		String key = MainActivity.questionBank.getCorrectAnswer(MainActivity.currentQuestionId);
		for (int number = 1; number <= 4; number++) {
			assertEquals(key.contains("" + number) ? Color.GREEN : Color.WHITE, box(main, number).getCurrentTextColor());
		}
	}

	/** Ticks the right answer of the current question, or a wrong one. */
	static void tick(MainActivity main, boolean right) {
		click(box(main, right ? rightBox() : rightBox() % 4 + 1));
	}

	/** Next on each question up to the last one, then once more: the end dialog. */
	static AlertDialog end(MainActivity main) {
		while (main.nextButton.isEnabled()) {
			click(main.nextButton);
		}
		return alert();
	}
}
