/*
 * Robolectric tests for the results screen, reached by ticking answers on the question screen and
 * confirming the end dialog. They check the counts, the total out of 60, the pass mark and the
 * verdict colour. They also check that reviewing answers after Done leaves the results unchanged,
 * and that Retry returns to a fresh launcher.
 */
package ixvavex.web.exam1android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PointsPageActivityTest extends ScreenTest {

	/** Answers the first questions right, the next ones wrong, leaves the rest blank and ends with Yes. */
	static PointsPageActivity results(MainActivity main, int right, int wrong) {
		// Clicking Next after each tick moves on. Every question after the first right + wrong
		// ones is left blank.
		for (int i = 0; i < right + wrong; i++) {
			tick(main, i < right);
			click(main.nextButton);
		}
		press(end(main), DialogInterface.BUTTON_POSITIVE);
		return next(main, PointsPageActivity.class);
	}

	/**
	 * The verdict, right, wrong, blank and total lines, in that order.
	 */
	static List<String> shown(PointsPageActivity points) {
		return Arrays.asList(text(points, R.id.pointTextView2), text(points, R.id.pointTextView3),
				text(points, R.id.pointTextView4), text(points, R.id.pointTextView5), text(points, R.id.pointTextView6));
	}

	static String text(PointsPageActivity points, int id) {
		return ((TextView) points.findViewById(id)).getText().toString();
	}

	static int verdictColour(PointsPageActivity points) {
		return ((TextView) points.findViewById(R.id.pointTextView0)).getCurrentTextColor();
	}

	@Test
	public void resultsShowTheCountsTotalAndVerdict() {
		PointsPageActivity points = results(start(false).get(), 4, 3);
		// 4 right at 3 points each and 3 wrong at minus 1 give 12 - 3 = 9, out of 20 × 3 = 60,
		// with 13 questions blank.
		assertEquals(Arrays.asList("Échec", "Bonnes réponses : 4 / 20", "Mauvaises réponses : 3 / 20",
				"Sans réponse : 13 / 20", "Total : 9 / 60"), shown(points));
		assertEquals(Color.RED, verdictColour(points));
	}

	@Test
	public void passMarkIsHalfTheMaximum() {
		// 10 right gives 30, exactly half of 60, and passes in green. One more wrong answer gives
		// 29 and fails in red.
		PointsPageActivity points = results(start(false).get(), 10, 0);
		assertEquals("Total : 30 / 60", text(points, R.id.pointTextView6));
		assertEquals("Réussi", text(points, R.id.pointTextView2));
		assertEquals(Color.GREEN, verdictColour(points));
		resetSession();
		points = results(start(false).get(), 10, 1);
		assertEquals("Total : 29 / 60", text(points, R.id.pointTextView6));
		assertEquals("Échec", text(points, R.id.pointTextView2));
		assertEquals(Color.RED, verdictColour(points));
	}

	@Test
	public void doneShowsTheAnswersAndEndingAgainGivesTheSameResults() {
		MainActivity main = start(false).get();
		PointsPageActivity points = results(main, 2, 1);
		List<String> first = shown(points);
		click(points.findViewById(R.id.quitButton));
		assertTrue(points.isFinishing());

		boolean comment = false;
		// Done finishes only the results screen. The question screen, still at question 20, is
		// walked back to the first question, and each one must show its right answers in green and
		// the right comment button. At least one of them must have a comment.
		while (main.previousButton.isEnabled() && MainActivity.questionIndex > 0) {
			click(main.previousButton);
			assertOnlyTheRightAnswerGreen(main);
			assertEquals(hasComment() ? View.VISIBLE : View.GONE, main.commentButton.getVisibility());
			comment |= hasComment();
		}
		assertTrue(comment);
		press(end(main), DialogInterface.BUTTON_POSITIVE);
		// Ending again must give the same five lines, so reviewing does not change the score.
		assertEquals(first, shown(next(main, PointsPageActivity.class)));
	}

	@Test
	public void retryResetsTheSessionAndOpensTheFrontPageForANewOne() {
		PointsPageActivity points = results(start(true).get(), 1, 0);
		click(points.findViewById(R.id.restartButton));
		assertTrue(points.isFinishing());
		// Retry starts the launcher with FLAG_ACTIVITY_CLEAR_TOP. The new launcher shows its
		// welcome dialog again. An exam opened from it starts at 1/20 with a countdown, no points
		// and no ticks, even though the previous session was training.
		assertTrue((shadowOf(points).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		FrontPageActivity front = next(points, FrontPageActivity.class);
		press(alert(), DialogInterface.BUTTON_POSITIVE);
		MainActivity main = start(front, false).get();
		assertEquals("1/20", main.statusTextView.getText().toString());
		assertTrue(main.timerTextView.getText().toString().startsWith("Temps restant"));
		assertEquals(Arrays.asList(0, 0), Arrays.asList(MainActivity.getTotalPoints(), MainActivity.getCorrectCount()));
		assertFalse(main.answerBox1.isChecked() || main.answerBox2.isChecked() || main.answerBox3.isChecked() || main.answerBox4.isChecked());
	}
}
