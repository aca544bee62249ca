/*
 * Receives the text the user entered in an input dialog.
 */
package com.ralnerel.swn.link.dialogs;

public interface TextInputListener {
	void onTextEntered(String text);
}
