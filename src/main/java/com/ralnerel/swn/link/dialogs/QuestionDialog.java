/*
 * Two-choice dialog with a title, a message and two labeled buttons. newInstance resolves all four
 * string resource ids through AppUtils.getResString and stores them along with the
 * QuestionListener. onCreateView writes the texts into the layout and sizes the card to 85% of the
 * screen width. The first button reports choice 1 and the second reports choice 2, and each then
 * dismisses the dialog.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

public class QuestionDialog extends DialogFragment {
    /**
     * Package-private for the two button listeners. When it is null, clicks only dismiss the
     * dialog.
     */
    QuestionListener listener;
    private String title;
    private String message;
    private String button1Text;
    private String button2Text;

    public static QuestionDialog newInstance(QuestionListener listener, int titleText, int messageText, int button1Text, int button2Text) {
        QuestionDialog f = new QuestionDialog();
        f.setup(listener, AppUtils.getResString(titleText), AppUtils.getResString(messageText), AppUtils.getResString(button1Text), AppUtils.getResString(button2Text));
        return f;
    }

    public void setup(QuestionListener listene, String titleText, String messageText, String button1Textt, String button2Textt) {
        listener = listene;
        title = titleText;
        message = messageText;
        button1Text = button1Textt;
        button2Text = button2Textt;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before content is added to the window, because requesting a window feature
        // afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_question, null);
        // For example, a screen width of 720 gives 612.0, which is stored as 612.
        double w = AppUtils.getScreenWidth() * 0.85;
        ViewGroup.LayoutParams params = ((LinearLayout) v.findViewById(R.id.material_background)).getLayoutParams();
        params.width = (int) w;
        ((TextView) v.findViewById(R.id.title)).setText(this.title);
        ((TextView) v.findViewById(R.id.message)).setText(this.message);
        TextView bouton1 = (TextView) v.findViewById(R.id.bouton1);
        bouton1.setText(button1Text);
        bouton1.setOnClickListener(new QuestionButton1Listener(this));
        TextView bouton2 = (TextView) v.findViewById(R.id.bouton2);
        bouton2.setText(button2Text);

        bouton2.setOnClickListener(new QuestionButton2Listener(this));
        return v;
    }
}
