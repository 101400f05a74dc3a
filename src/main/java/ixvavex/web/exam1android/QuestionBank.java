/*
 * Reads questions from the first sheet of an Excel workbook with jxl and answers lookups by
 * question id. loadQuestions turns each kept row into a list of twelve strings, filtered by level.
 * It also builds a map from QuestionImages field names to their int values. The getters return
 * fixed positions of that list: text 1, answers 2 to 5, correct answer 6 and comment 10, with a
 * fallback for unknown ids. handleNext and handlePrevious copy the checked boxes of MainActivity's
 * current question into this object.
 */
package ixvavex.web.exam1android;

import jxl.Cell;
import jxl.CellType;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

import android.util.Log;
import android.util.SparseBooleanArray;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads the questions from the spreadsheet resource and gives access to them
 * 
 */
public class QuestionBank {

	private HashMap questionsById;
	private HashMap resourceIds;
	public ArrayList filteredQuestionIds;
	public MainActivity mainActivity;
	private boolean answer1Checked;
	private boolean answer2Checked;
	private boolean answer3Checked;
	private boolean answer4Checked;
	/**
	 * Starts as an empty map and is replaced by MainActivity's answer map on each
	 * loadCheckedState, so isAnswerChecked returns false until next or previous has been handled.
	 */
	private static HashMap savedAnswers = new HashMap();
	private ArrayList currentRow;
	private ArrayList levelRows;
	private HashMap rowsByLevel;

	QuestionBank() {
		mainActivity = MainActivity.getInstance();// to get the checked answers
		answer1Checked = false;
		answer2Checked = false;
		answer3Checked = false;
		answer4Checked = false;
	}

	public static QuestionBank getInstance() {
		return QuestionBankHolder.instance;
	}

	/**
	 * Needs an entry for the current question id in MainActivity's map; with none, the lookup
	 * gives null and the first get throws.
	 */
	private void loadCheckedState() {
		Log.d("##QUESTIONNAIRE RETRIEVE", "currentMain.currentQuestionId:"
				+ mainActivity.currentQuestionId);
		savedAnswers = mainActivity.getCheckedAnswers();
		SparseBooleanArray myboolvalues = (SparseBooleanArray) savedAnswers
				.get(mainActivity.currentQuestionId);
		answer1Checked = myboolvalues.get(1);
		answer2Checked = myboolvalues.get(2);
		answer3Checked = myboolvalues.get(3);
		answer4Checked = myboolvalues.get(4);
	}

	public String getQuestionText(String id) {
		if (!questionsById.containsKey(id)) {
			return "undefined";
		}
		ArrayList list = (ArrayList) questionsById.get(id);
		return (String) list.get(1);
	}

	public void loadQuestions(InputStream inputStream,
			ArrayList levelFiltersPicked) {

		// An empty filter gets "99" added to the caller's own list, so only rows whose level reads
		// 99 are kept.
		if (levelFiltersPicked.isEmpty() || levelFiltersPicked.equals(null)) {
			levelFiltersPicked.add("99");
		}
		try {
			WorkbookSettings ws = new WorkbookSettings();
			// Text cells are decoded as Windows-1252.
			ws.setEncoding("Cp1252");
			Workbook workbook = Workbook.getWorkbook(inputStream, ws);
			Sheet sheet = workbook.getSheet(0);
			questionsById = new HashMap();
			rowsByLevel = new HashMap();
			resourceIds = new HashMap();
			filteredQuestionIds = new ArrayList();
			// Row 0 is skipped; reading starts at row 1.
			int xRowIndex = 1;

			while (true) {
				Cell cellWithId = sheet.getCell(0, xRowIndex);
				// Reading goes on only while column 0 is a number equal to 1.0; any other row
				// closes the workbook and ends the loop.
				if (cellWithId.getType() == CellType.NUMBER) {
					currentRow = new ArrayList();
					levelRows = new ArrayList();

					if (((NumberCell) cellWithId).getValue() == 1.0) {
						// start filling the ArrayList
						for (int i = 1; i < 13; i++) {
							Cell cellData = sheet.getCell(i, xRowIndex);
							String data = "";
							// Blank cells and other cell types stay "", which is what getComment
							// returns for an empty comment cell.
							if (cellData.getType() == CellType.LABEL) {
								LabelCell labelCell = (LabelCell) cellData;
								data = labelCell.getString();
							} else if (cellData.getType() == CellType.NUMBER) {
								NumberCell numberCell = (NumberCell) cellData;
								// A number cell becomes its double's text, so 3 becomes "3.0". The
								// level filter below cuts off the ".0", so that value matches "3".
								data = numberCell.getValue() + "";

							}
							currentRow.add(data);
						}

						// each question loaded filter by level and id

						if (levelFiltersPicked.contains(((String) currentRow
								.get(7)).split("\\.0")[0]) ) {

							Log.d("####filtrage ", "question level X");
							filteredQuestionIds.add((String) currentRow.get(0));
							questionsById.put((String) currentRow.get(0),
									currentRow);
							// levelRows is new for every row, so rowsByLevel keeps the last kept
							// row under its unshortened level text, such as "3.0".
							levelRows.add(currentRow);
							rowsByLevel.put((String) currentRow.get(7),
									levelRows);

						}

						xRowIndex++;
						continue;
					}
				}
				// no further question row: close the workbook
				workbook.close();
				break;
			}
		} catch (BiffException b) {
			Log.d("####Biff exception", "biff exception");
			b.printStackTrace();
		} catch (IOException e) {
			Log.d("####Error IO exception", "IO exception");
			e.printStackTrace();
		}

		// Each public field of QuestionImages is stored under its name with its int value, and one
		// that can't be read that way is printed and left out. This part runs even when the
		// workbook failed to load.
		Field[] fields = QuestionImages.class.getFields();
		for (Field field : fields) {
			try {
				resourceIds.put(field.getName(), field.getInt(field.getName()));

			} catch (Exception e2) {
				e2.printStackTrace();
			}

		}

	}

	/**
	 * Gives false unless the current question id is non-empty and the saved map has an entry for
	 * id.
	 */
	public boolean isAnswerChecked(String id, Integer i) {
		if (!mainActivity.currentQuestionId.equalsIgnoreCase("")
				&& savedAnswers.containsKey(id)) {
			SparseBooleanArray myboolvalues = (SparseBooleanArray) savedAnswers.get(id);
			Log.d("##QUESTION getCheckedBoxStatusFromId.get(id)", myboolvalues
					.get(i) + "");
			return myboolvalues.get(i);
		} else {
			return false;
		}
	}

	public String getAnswer1Text(String id) {
		if (!questionsById.containsKey(id)) {
			return "undefined";
		}
		ArrayList list = (ArrayList) questionsById.get(id);
		return (String) list.get(2);
	}

	public ArrayList getFilteredQuestionIds() {
		return filteredQuestionIds;
	}

	public String getAnswer2Text(String id) {
		if (!questionsById.containsKey(id)) {
			return "undefined";
		}
		ArrayList list = (ArrayList) questionsById.get(id);
		return (String) list.get(3);
	}

	public void clearFilteredQuestionIds() {
		filteredQuestionIds.clear();
	}

	public String getAnswer3Text(String id) {
		if (!questionsById.containsKey(id)) {
			return "undefined";
		}
		ArrayList list = (ArrayList) questionsById.get(id);
		return (String) list.get(4);
	}

	public HashMap getResourceIds() {
		return resourceIds;
	}

	public String getAnswer4Text(String id) {
		if (!questionsById.containsKey(id)) {
			return "undefined";
		}
		ArrayList list = (ArrayList) questionsById.get(id);
		return (String) list.get(5);
	}

	public void handleNext() {
		Log.d("##QUESTIONNAIRE", "handling NEXT!");
		loadCheckedState();
	}

	/**
	 * Returns "0" for an unknown id, and that matches none of the four boxes in
	 * MainActivity.computeScore.
	 */
	public String getCorrectAnswer(String id) {
		if (!questionsById.containsKey(id)) {
			return "0";
		}
		ArrayList list = (ArrayList) questionsById.get(id);
		return (String) list.get(6);
	}

	public void handlePrevious() {
		Log.d("##QUESTIONNAIRE", "handling PREVIOUS!");
		loadCheckedState();
	}

	public String getComment(String id) {
		if (!questionsById.containsKey(id)) {
			return "Undefined";
		}
		ArrayList list = (ArrayList) questionsById.get(id);
		return (String) list.get(10); 
	}

}
