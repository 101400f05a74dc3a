/*
 * Holds one MainActivity, created with new when this class first loads.
 */
package ixvavex.web.exam1android;

class MainActivityHolder {
	
	  static final MainActivity instance = new MainActivity();
	
}
