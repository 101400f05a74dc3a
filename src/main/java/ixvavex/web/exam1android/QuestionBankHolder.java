package ixvavex.web.exam1android;

/**
 * Holds the shared QuestionBank instance
 * 
 */
class QuestionBankHolder {
	/**
	 * The only shared bank. It is created when the holder is first used, and its constructor calls
	 * MainActivity.getInstance().
	 */
	static final QuestionBank instance = new QuestionBank();
}
