package ixvavex.web.exam1android;

/**
 * Holds the shared PointsPageActivity instance
 * 
 */
class PointsPageActivityHolder {
	/**
	 * Built with new, not by the system, so onCreate never runs on it. Callers here only take its
	 * class.
	 */
	static final PointsPageActivity instance = new PointsPageActivity();
}
