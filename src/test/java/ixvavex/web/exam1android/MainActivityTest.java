/*
 * Robolectric tests for the question screen and QuestionBank. They cover picking questions by
 * level, the countdown and its colour, navigation that keeps ticks per question, answer and
 * comment display, scoring, the end, time-up and stop dialogs, and state kept across recreation.
 * Sessions open through ScreenTest.start, which ticks themes on the launcher and builds
 * MainActivity from the intent that the launcher started. Some tests replace the bank's content
 * with sheet(), a workbook written in memory with jxl and read back through loadQuestions.
 */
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

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ScreenTest {

	/**
	 * Returns the resource id the question image was created from, so it can be compared with the
	 * QuestionImages field or the questionImages map entry for an id.
	 */
	static int shownImage(MainActivity main) {
		return shadowOf(main.questionImage.getDrawable()).getCreatedFromResId();
	}

	/** A questions sheet laid out as the app's: a header, a row for each question, then the row that ends the list. */
	static InputStream sheet(Object[]... questions) throws Exception {
		// Each question array fills columns 1 onward in order: id, question text, four answers,
		// the answer key, then the level, as the tests below use them. Integer values become
		// number cells and everything else becomes a label. For two questions the rows are 1 and
		// 2, and the fin label lands in column 0 of row 3.
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		WritableWorkbook workbook = Workbook.createWorkbook(bytes);
		WritableSheet sheet = workbook.createSheet("questions", 0);
		sheet.addCell(new Label(12, 0, "réserve"));
		for (int row = 1; row <= questions.length; row++) {
			sheet.addCell(new Number(0, row, 1));
			for (int column = 1; column <= questions[row - 1].length; column++) {
				Object value = questions[row - 1][column - 1];
				sheet.addCell(value instanceof Integer ? new Number(column, row, (Integer) value) : new Label(column, row, (String) value));
			}
		}
		sheet.addCell(new Label(0, questions.length + 1, "fin"));
		workbook.write();
		workbook.close();
		return new ByteArrayInputStream(bytes.toByteArray());
	}

	@Test
	public void examShowsTwentyQuestionsOfTheDefaultLevelAndACountdown() throws Exception {
		// With no theme ticked, the exam draws 20 questions whose ids all start with 3, and the
		// clock starts at 15 minutes.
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
		// After 14 min 5 s about 55 s remain, and by then the timer text must be red.
		wait(Duration.ofSeconds(14 * 60 + 5));
		assertTrue(main.timerTextView.getText().toString().matches("Temps restant : 00:00:5\\d"));
		assertEquals(Color.RED, main.timerTextView.getCurrentTextColor());
	}

	@Test
	public void timeLimitFollowsTheChosenLevels() {
		// Choice 9 gives a 30-minute limit, choices 2 and 3 together give 20, and choice 8 gives
		// 15. The regex allows for a second already ticking off. resetSession is called between
		// them because the session lives in statics.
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
		// Walks forward until it has seen both a question with a comment and one without, or until
		// Next is disabled at the last question. The comment button must match each question's
		// comment.
		while (main.nextButton.isEnabled() && !(withComment && withoutComment)) {
			assertEquals(hasComment() ? View.VISIBLE : View.GONE, main.commentButton.getVisibility());
			withComment |= hasComment();
			withoutComment |= !hasComment();
			click(main.nextButton);
		}
		assertTrue(withComment && withoutComment);
		// Training has no countdown: 31 minutes later the timer text is unchanged.
		wait(Duration.ofMinutes(31));
		assertEquals(main.getString(R.string.trainingMode_string), main.timerTextView.getText().toString());
	}

	@Test
	public void nextAndPreviousKeepTicksAndStopAtBothEnds() {
		MainActivity main = start(false).get();
		// Previous is enabled on the first question. Clicking it shows the start-of-list toast and
		// then disables it.
		click(main.previousButton);
		assertEquals(main.getString(R.string.questionDebutLevel_string), ShadowToast.getTextOfLatestToast());
		assertFalse(main.previousButton.isEnabled());
		click(main.answerBox2);
		click(main.nextButton);
		assertEquals("2/20", main.statusTextView.getText().toString());
		// Ticks are kept per question. Box 2 ticked on question 1 does not carry over to question
		// 2, and box 3 ticked on question 2 is restored on coming back to it.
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
	public void everyRightAnswerTurnsGreenOnShowAnswerNextAndPrevious() throws Exception {
		MainActivity main = start(true).get();
		// Replaces the bank's content so the first two selected questions get the two-answer keys
		// 1,3 and 2,4 at level 3, which the default selection keeps. The answer button then has to
		// colour both listed boxes green.
		MainActivity.questionBank.loadQuestions(sheet(
				new Object[] {MainActivity.selectedQuestions.get(0), "?", "a", "b", "c", "d", "1,3", 3},
				new Object[] {MainActivity.selectedQuestions.get(1), "?", "a", "b", "c", "d", "2,4", 3}),
				new ArrayList<>(Arrays.asList("3")));
		click(main.findViewById(R.id.answerButton));
		assertOnlyTheRightAnswerGreen(main);
		// With answers shown, Next and Previous must also colour each newly shown question's right
		// boxes.
		MainActivity.setAnswersShown(true);
		click(main.nextButton);
		assertOnlyTheRightAnswerGreen(main);
		click(main.previousButton);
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

		// Previous then Next returns to question 20 with Next enabled again, so an answer can be
		// ticked and the end dialog reopened.
		click(main.previousButton);
		click(main.nextButton);
		tick(main, true);
		press(end(main), DialogInterface.BUTTON_POSITIVE);
		assertEquals(PointsPageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// One right answer and nineteen untouched questions give 3 points, 1 right, 0 wrong and 19
		// blank.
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
		// Question 1 is answered right and question 2 wrong. Question 3 gets both a right and a
		// wrong tick, and question 4 gets its right box ticked twice, which unticks it. Ticking
		// two boxes counts as wrong, so the total is 3 - 1 - 1 = 1. That leaves 1 right, 2 wrong
		// and 17 blank: 16 questions never reached plus question 4.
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
		// Waiting past the 15-minute limit checks that no time-up dialog follows the stop: the
		// latest alert is still the stop alert.
		wait(Duration.ofMinutes(16));
		assertEquals(stop, alert());
	}

	@Test
	public void recreatedScreenKeepsTheQuestionAndItsCommentButton() {
		ActivityController<MainActivity> controller = start(true);
		boolean firstHasComment = hasComment();
		// Advances until the current question's comment presence differs from the first
		// question's, so a screen rebuilt around question 1 would fail the comment-button check.
		while (hasComment() == firstHasComment) {
			click(controller.get().nextButton);
		}
		int index = MainActivity.questionIndex;
		String shown = MainActivity.currentQuestionId;
		MainActivity main = controller.recreate().get();
		assertEquals(index + 1 + "/30", main.statusTextView.getText().toString());
		// questionIndex and currentQuestionId are statics. The recreated screen must show that
		// same question and then move on to index + 2.
		assertEquals(shown, MainActivity.selectedQuestions.get(MainActivity.questionIndex));
		assertEquals((int) MainActivity.questionImages.get("q" + shown), shownImage(main));
		assertEquals(MainActivity.questionBank.getAnswer1Text(shown), main.answerBox1.getText().toString());
		assertEquals(firstHasComment ? View.GONE : View.VISIBLE, main.commentButton.getVisibility());
		click(main.nextButton);
		assertEquals(index + 2 + "/30", main.statusTextView.getText().toString());
	}

	@Test
	public void recreatedExamCountsDownFromTheTimeLeft() {
		ActivityController<MainActivity> controller = start(false);
		wait(Duration.ofMinutes(10));
		// After 10 of the 15 minutes, the recreated screen counts down from about 5 minutes left
		// rather than restarting, and the time-up dialog comes 5 minutes later.
		MainActivity main = controller.recreate().get();
		idle();
		assertTrue(main.timerTextView.getText().toString().matches("Temps restant : 00:0[45]:\\d\\d"));
		wait(Duration.ofMinutes(5));
		assertEquals(main.getString(R.string.seeresults_string), shadowOf(alert()).getMessage());
	}

	@Test
	public void questionWithoutImageShowsTheErrorAndItsAnswers() {
		MainActivity main = start(false).get();
		String second = MainActivity.selectedQuestions.get(1);
		// With the second question's image entry removed, Next shows an error alert naming the
		// question's id and text, yet its answers are still filled in.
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
	public void sheetReadingKeepsOnlyTheChosenLevels() throws Exception {
		QuestionBank bank = QuestionBank.getInstance();
		// The bundled sheet read at levels 2 and 7 yields 60 ids, each five digits starting with 2
		// or 7 and each having an image entry. An empty level list yields none.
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
		// Ids 90001 and 90002 start with neither level, so the match is on the level cell. Level
		// 10 keeps only the row whose level is 10, not the row at level 1.
		bank.loadQuestions(sheet(new Object[] {"90001", "?", "a", "b", "c", "d", 1, 10},
				new Object[] {"90002", "?", "a", "b", "c", "d", 1, 1}), new ArrayList<>(Arrays.asList("10")));
		assertEquals(Arrays.asList("90001"), bank.getFilteredQuestionIds());
	}
}
