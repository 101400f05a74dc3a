/*
 * A final class with no members, so it declares nothing to use.
 */
package ixvavex.web.exam1android;

public final class AppConstants {
}
