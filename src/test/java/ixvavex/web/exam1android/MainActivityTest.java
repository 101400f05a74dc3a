package ixvavex.web.exam1android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ScreenTest {

	static int shownImage(MainActivity main) {
		return shadowOf(main.questionImage.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void examShowsTwentyQuestionsOfTheDefaultLevelAndACountdown() throws Exception {
		MainActivity main = start(false).get();
		assertEquals(20, MainActivity.selectedQuestions.size());
		for (String id : MainActivity.selectedQuestions) {
			assertTrue(id, id.startsWith("3"));
		}
		String first = MainActivity.selectedQuestions.get(0);
		assertEquals(QuestionImages.class.getField("q" + first).getInt(null), shownImage(main));
		assertEquals(MainActivity.questionBank.getAnswer4Text(first), main.answerBox4.getText().toString());
		assertEquals("1/20", main.statusTextView.getText().toString());
		assertEquals(View.GONE, main.findViewById(R.id.answerButton).getVisibility());
		assertEquals(View.GONE, main.commentButton.getVisibility());
		assertTrue(main.timerTextView.getText().toString().matches("Temps restant : 00:1[45]:\\d\\d"));
		assertNotEquals(Color.RED, main.timerTextView.getCurrentTextColor());
		wait(Duration.ofSeconds(14 * 60 + 5));
		assertTrue(main.timerTextView.getText().toString().matches("Temps restant : 00:00:5\\d"));
		assertEquals(Color.RED, main.timerTextView.getCurrentTextColor());
	}

	@Test
	public void timeLimitFollowsTheChosenLevels() {
		assertTrue(start(false, 9).get().timerTextView.getText().toString().matches(".* 00:(29:\\d\\d|30:00)"));
		resetSession();
		assertTrue(start(false, 2, 3).get().timerTextView.getText().toString().matches(".* 00:(19:\\d\\d|20:00)"));
		resetSession();
		assertTrue(start(false, 8).get().timerTextView.getText().toString().matches(".* 00:(14:\\d\\d|15:00)"));
	}

	@Test
	public void trainingShowsThirtyQuestionsTheAnswerButtonAndCommentsWhereThereAreSome() {
		MainActivity main = start(true).get();
		assertEquals("1/30", main.statusTextView.getText().toString());
		assertEquals(main.getString(R.string.trainingMode_string), main.timerTextView.getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.answerButton).getVisibility());
		boolean withComment = false;
		boolean withoutComment = false;
		while (main.nextButton.isEnabled() && !(withComment && withoutComment)) {
			assertEquals(hasComment() ? View.VISIBLE : View.GONE, main.commentButton.getVisibility());
			withComment |= hasComment();
			withoutComment |= !hasComment();
			click(main.nextButton);
		}
		assertTrue(withComment && withoutComment);
		wait(Duration.ofMinutes(31));
		assertEquals(main.getString(R.string.trainingMode_string), main.timerTextView.getText().toString());
	}

	@Test
	public void nextAndPreviousKeepTicksAndStopAtBothEnds() {
		MainActivity main = start(false).get();
		click(main.previousButton);
		assertEquals(main.getString(R.string.questionDebutLevel_string), ShadowToast.getTextOfLatestToast());
		assertFalse(main.previousButton.isEnabled());
		click(main.answerBox2);
		click(main.nextButton);
		assertEquals("2/20", main.statusTextView.getText().toString());
		assertFalse(main.answerBox2.isChecked());
		click(main.answerBox3);
		click(main.previousButton);
		assertEquals("1/20", main.statusTextView.getText().toString());
		assertTrue(main.answerBox2.isChecked());
		click(main.nextButton);
		assertTrue(main.answerBox3.isChecked());
		assertFalse(main.answerBox2.isChecked());

		AlertDialog end = end(main);
		assertEquals("20/20", main.statusTextView.getText().toString());
		assertEquals(main.getString(R.string.qEndLevel_string), ShadowToast.getTextOfLatestToast());
		assertTrue(end.isShowing());
		assertEquals(main.getString(R.string.endForResult_string), shadowOf(end).getMessage());
	}

	@Test
	public void showAnswerTurnsTheRightAnswerGreen() {
		MainActivity main = start(true).get();
		click(main.findViewById(R.id.answerButton));
		assertOnlyTheRightAnswerGreen(main);
	}

	@Test
	public void commentButtonShowsTheCommentAndOkClosesIt() {
		MainActivity main = start(true).get();
		while (!hasComment()) {
			click(main.nextButton);
		}
		click(main.commentButton);
		AlertDialog comment = alert();
		assertEquals(MainActivity.questionBank.getComment(MainActivity.currentQuestionId), shadowOf(comment).getMessage());
		press(comment, DialogInterface.BUTTON_POSITIVE);
		assertFalse(comment.isShowing());
	}

	@Test
	public void endingWithYesScoresAndOpensTheResultsAndNoStays() {
		MainActivity main = start(false).get();
		AlertDialog end = end(main);
		press(end, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(end.isShowing());
		assertEquals("20/20", main.statusTextView.getText().toString());
		assertEquals(null, shadowOf(main).getNextStartedActivity());

		click(main.previousButton);
		click(main.nextButton);
		tick(main, true);
		press(end(main), DialogInterface.BUTTON_POSITIVE);
		assertEquals(PointsPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Arrays.asList(3, 1, 0, 19), Arrays.asList(MainActivity.getTotalPoints(),
				MainActivity.getCorrectCount(), MainActivity.getWrongCount(), MainActivity.getUnansweredCount()));
	}

	@Test
	public void timeUpSaysSoAndOkScoresAndOpensTheResults() {
		MainActivity main = start(false).get();
		wait(Duration.ofMinutes(15));
		AlertDialog timeUp = alert();
		assertEquals(main.getString(R.string.seeresults_string), shadowOf(timeUp).getMessage());
		press(timeUp, DialogInterface.BUTTON_POSITIVE);
		assertEquals(PointsPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals(Integer.valueOf(20), MainActivity.getUnansweredCount());
	}

	@Test
	public void computeScoreCountsRightWrongDoubleBlankAndUnsavedQuestions() {
		MainActivity main = start(false).get();
		tick(main, true);
		click(main.nextButton);
		tick(main, false);
		click(main.nextButton);
		tick(main, true);
		tick(main, false);
		click(main.nextButton);
		tick(main, true);
		tick(main, true);
		click(main.nextButton);
		main.computeScore();
		assertEquals(Arrays.asList(1, 1, 2, 17), Arrays.asList(MainActivity.getTotalPoints(),
				MainActivity.getCorrectCount(), MainActivity.getWrongCount(), MainActivity.getUnansweredCount()));
	}

	@Test
	public void backAsksToStopAndOkResetsTheSession() {
		ActivityController<MainActivity> controller = start(false);
		MainActivity main = controller.get();
		main.onBackPressed();
		press(alert(), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		AlertDialog stop = alert();
		press(stop, DialogInterface.BUTTON_POSITIVE);
		assertTrue(main.isFinishing());
		assertTrue(MainActivity.selectedQuestions.isEmpty());
		assertTrue(FrontPageActivity.getSelectedLevels().isEmpty());
		wait(Duration.ofMinutes(16));
		assertEquals(stop, alert());
	}

	@Test
	public void recreatedScreenKeepsTheQuestionAndItsCommentButton() {
		ActivityController<MainActivity> controller = start(true);
		boolean firstHasComment = hasComment();
		while (hasComment() == firstHasComment) {
			click(controller.get().nextButton);
		}
		int index = MainActivity.questionIndex;
		String shown = MainActivity.currentQuestionId;
		MainActivity main = controller.recreate().get();
		assertEquals(index + 1 + "/30", main.statusTextView.getText().toString());
		assertEquals(shown, MainActivity.selectedQuestions.get(MainActivity.questionIndex));
		assertEquals((int) MainActivity.questionImages.get("q" + shown), shownImage(main));
		assertEquals(MainActivity.questionBank.getAnswer1Text(shown), main.answerBox1.getText().toString());
		assertEquals(firstHasComment ? View.GONE : View.VISIBLE, main.commentButton.getVisibility());
		click(main.nextButton);
		assertEquals(index + 2 + "/30", main.statusTextView.getText().toString());
	}

	@Test
	public void questionWithoutImageShowsTheErrorAndItsAnswers() {
		MainActivity main = start(false).get();
		String second = MainActivity.selectedQuestions.get(1);
		MainActivity.questionImages.remove("q" + second);
		click(main.nextButton);
		AlertDialog error = alert();
		assertTrue(shadowOf(error).getMessage().toString().contains("[" + second + "] La question: "
				+ MainActivity.questionBank.getQuestionText(second)));
		press(error, DialogInterface.BUTTON_POSITIVE);
		assertFalse(error.isShowing());
		assertEquals(MainActivity.questionBank.getAnswer2Text(second), main.answerBox2.getText().toString());
	}

	@Test
	public void sheetReadingKeepsOnlyTheChosenLevels() {
		QuestionBank bank = QuestionBank.getInstance();
		bank.loadQuestions(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.base_questions),
				new ArrayList<>(Arrays.asList("2", "7")));
		ArrayList<?> ids = bank.getFilteredQuestionIds();
		assertEquals(60, ids.size());
		for (Object id : ids) {
			assertTrue(id + " level", id.toString().matches("[27]\\d{4}"));
			assertTrue(id + " image", bank.getResourceIds().containsKey("q" + id));
		}
		bank.loadQuestions(RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.base_questions),
				new ArrayList<>());
		assertTrue(bank.getFilteredQuestionIds().isEmpty());
	}
}
