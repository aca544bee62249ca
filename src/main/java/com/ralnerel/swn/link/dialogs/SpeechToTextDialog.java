/*
 * Dialog with an editable message and three actions: play sends the text as an audio MessageData
 * through AppUtils.sendMessage, play-on-watch sends it with "speakOutForced" through
 * AppUtils.sendToWatch, and OK passes it to the TextEntryListener and closes. Parameters sit in
 * plain fields set by newInstance, so onCreateView returns early through
 * AppUtils.closeRebuiltDialog when the framework re-creates the fragment without them.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

public class SpeechToTextDialog extends DialogFragment {
    /**
     * ConfirmTextClickListener checks it for null before use.
     */
    TextEntryListener listener;
    private String initialText;
    private String hint;
    private int index;
    /**
     * Each button listener reads its text at click time, so whatever was edited after opening is
     * what gets sent.
     */
    EditText messageEdit;

    public static SpeechToTextDialog newInstance(TextEntryListener c, String initial, String h, int index) {
        SpeechToTextDialog frag = new SpeechToTextDialog();
        frag.setParameters(c, initial, h, index);
        return frag;
    }

    /**
     * onCreateView calls equals on the initial text; without it the dialog closes.
     */
    public void setParameters(TextEntryListener c, String i, String h, int index) {
        this.listener = c;
        this.initialText = i;
        this.hint = h;
        this.index = index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (initialText == null) return AppUtils.closeRebuiltDialog(this);
        // Inflate the layout for this fragment
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View inflatedView = inflater.inflate(R.layout.dialog_speechtotext, null);
        Resources res = getResources();

        messageEdit = (EditText) inflatedView.findViewById(R.id.message);
        ImageView del = (ImageView) inflatedView.findViewById(R.id.delete);
        // An empty initial text is not written into the field, which keeps its layout default.
        if (!initialText.equals("")) {
            messageEdit.setText(initialText);
        }
        ImageView send = (ImageView) inflatedView.findViewById(R.id.play);
        send.setImageBitmap(AppUtils.loadIcon("play2"));
        send.setOnClickListener(new SendSpeechClickListener(this));
        ImageView send2 = (ImageView) inflatedView.findViewById(R.id.playwatch);
        send2.setImageBitmap(AppUtils.loadIcon("playwatch"));
        send2.setOnClickListener(new SpeakOutClickListener(this));
        TextView save = (TextView) inflatedView.findViewById(R.id.ok);
        save.setOnClickListener(new ConfirmTextClickListener(this));

        return inflatedView;
    }
}
