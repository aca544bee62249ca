package com.ralnerel.swn.link.dialogs;

/**
 * Callback receiving the text confirmed by SpeechToTextDialog's OK button.
 */
public interface TextEntryListener {
    void onTextEntered(String text);
}
