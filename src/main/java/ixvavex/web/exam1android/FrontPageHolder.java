/*
 * Holds one FrontPageActivity, created with new when this class first loads.
 */
package ixvavex.web.exam1android;

class FrontPageHolder {
	
	  static final FrontPageActivity instance = new FrontPageActivity();
}
