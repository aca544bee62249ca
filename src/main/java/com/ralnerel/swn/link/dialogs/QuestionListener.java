/*
 * Receives QuestionDialog's answer: 1 for the first button and 2 for the second.
 */
package com.ralnerel.swn.link.dialogs;

public interface QuestionListener {
    void onChoice(int i);
}
