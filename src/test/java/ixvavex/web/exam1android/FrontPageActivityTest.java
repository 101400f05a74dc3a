/*
 * Robolectric tests for the launcher screen, built on the ScreenTest helpers that click views,
 * press dialog buttons and run the main looper. They cover the welcome and credits dialogs and how
 * the themes list keeps ticked indexes in FrontPageActivity.cachedItems. They also cover the level
 * strings the start listener makes from those indexes, the quit prompt, and the options menu on
 * all three screens. ScreenTest's @Before reset clears the static session before every test, so
 * each one starts from an empty selection.
 */
package ixvavex.web.exam1android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FrontPageActivityTest extends ScreenTest {

	@Test
	public void welcomeShowsAtStartAndOkClosesIt() {
		FrontPageActivity front = Robolectric.buildActivity(FrontPageActivity.class).setup().get();
		AlertDialog welcome = alert();
		assertTrue(welcome.isShowing());
		assertEquals(front.getString(R.string.welcomeMessage_string), shadowOf(welcome).getMessage());
		press(welcome, DialogInterface.BUTTON_POSITIVE);
		assertFalse(welcome.isShowing());
	}

	@Test
	public void creditsShowTextAndImagesAndDoneClosesThem() {
		FrontPageActivity front = front();
		click(front.findViewById(R.id.creditsButton));
		// The credits dialog is a plain Dialog rather than an AlertDialog, so it is fetched
		// through ShadowDialog, and its two images are matched by the drawable resource each was
		// created from.
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		assertEquals(front.getString(R.string.credits_string),
				((TextView) about.findViewById(R.id.textDialog)).getText().toString());
		assertEquals(R.drawable.f5kga, shadowOf(((ImageView) about.findViewById(R.id.image1Dialog)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.f5axg, shadowOf(((ImageView) about.findViewById(R.id.image2Dialog)).getDrawable()).getCreatedFromResId());
		// Done goes through DoneButtonListener, which cancels the dialog.
		click(about.findViewById(R.id.done_Button));
		assertFalse(about.isShowing());
	}

	@Test
	public void themesRememberTicksAndCancelCloses() {
		FrontPageActivity front = front();
		// Choice 3 is ticked, then 5 is ticked, then 3 is unticked. LevelCheckListener adds 3 and
		// 5, then removes the boxed 3, which leaves [5].
		AlertDialog themes = themes(front, 3, 5, 3);
		assertEquals(10, themes.getListView().getAdapter().getCount());
		assertEquals(Arrays.asList(5), FrontPageActivity.cachedItems);
		press(themes, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(themes.isShowing());
		assertFalse(front.isFinishing());
	}

	@Test
	public void startTurnsChoicesIntoLevelsAndOpensAnExam() {
		FrontPageActivity front = front();
		// Indexes 1, 8, 9 and 2 yield seven level strings, so at least one choice stands for more
		// than one level. The assertion also fixes their order.
		press(themes(front, 1, 8, 9, 2), DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("1", "0", "4", "5", "6", "7", "2"), FrontPageActivity.selectedLevels);
		assertFalse(FrontPageActivity.isSessionStarted());
		Intent started = shadowOf(front).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void backAsksToQuit() {
		FrontPageActivity front = front();
		front.onBackPressed();
		press(alert(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(alert().isShowing());
		assertFalse(front.isFinishing());
		front.onBackPressed();
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(front.isFinishing());
	}

	@Test
	public void menuOnEveryScreenToastsOrCloses() {
		FrontPageActivity front = front();
		menu(front, R.id.stats);
		assertEquals("Stats", ShadowToast.getTextOfLatestToast());
		menu(front, R.id.favoris);
		assertEquals("Aide", ShadowToast.getTextOfLatestToast());

		MainActivity main = start(false).get();
		menu(main, R.id.favoris);
		assertEquals("Favoris", ShadowToast.getTextOfLatestToast());
		press(end(main), DialogInterface.BUTTON_POSITIVE);
		PointsPageActivity points = next(main, PointsPageActivity.class);
		menu(points, R.id.option);
		assertEquals("Option", ShadowToast.getTextOfLatestToast());

		menu(points, R.id.quitter);
		assertTrue(points.isFinishing());
		menu(main, R.id.quitter);
		assertTrue(main.isFinishing());
		assertTrue(MainActivity.selectedQuestions.isEmpty());
		ActivityController<MainActivity> exam = start(front, false);
		AlertDialog before = alert();
		menu(exam.get(), R.id.quitter);
		exam.pause().stop().destroy();
		// Sixteen minutes is past the default exam's fifteen-minute limit. The latest alert
		// staying the same shows that quitting from the menu left no time-up dialog behind.
		wait(Duration.ofMinutes(16));
		assertEquals(before, alert());
		menu(front, R.id.quitter);
		assertTrue(front.isFinishing());
	}
}
