/*
 * Static fields passing message text, number and contact name between components.
 */
package com.midevex.floatingsms;

public final class SharedState {

	public static String displayText;
	public static String phoneNumber;
	public static String selectedName;
}
