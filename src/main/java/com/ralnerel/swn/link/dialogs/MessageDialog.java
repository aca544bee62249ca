/*
 * Title-and-message dialog with a single OK button. Both factories resolve string resource ids
 * through AppUtils.getResString, but only the first also sets a MessageDialogListener, so OK in
 * the second kind only dismisses. onCreateView fills in the texts and sizes the card to 85% of the
 * screen width. OkClickListener calls onOk before dismissing.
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

public class MessageDialog extends DialogFragment {
    /**
     * Package-private so OkClickListener can read it. It is null when the dialog is built with the
     * two-argument factory.
     */
    MessageDialogListener listener;

    private String title;
    private String message;

    public static MessageDialog newInstance(MessageDialogListener listener, int titleText, int messageText) {
        MessageDialog f = new MessageDialog();
        f.setup(listener, AppUtils.getResString(titleText), AppUtils.getResString(messageText));
        return f;
    }

    public static MessageDialog newInstance( int titleText, int messageText) {
        MessageDialog f = new MessageDialog();
        f.setTexts(AppUtils.getResString(titleText), AppUtils.getResString(messageText));
        return f;
    }

    public void setup(MessageDialogListener listene, String titleText, String messageText){
        listener = listene;
        title = titleText;
        message = messageText;
    }


    public void setTexts(String titleText, String messageText){
        title = titleText;
        message = messageText;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before content is added to the window, because requesting a window feature
        // afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v = inflater.inflate(R.layout.dialog_message, null);

        // For example, a screen width of 1080 gives 918.0, which the cast below truncates to 918.
        double w = AppUtils.getScreenWidth()*0.85;
        LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.material_background);
        ViewGroup.LayoutParams params = linearLayout.getLayoutParams();
        params.width = (int) w;

        TextView title_tv = (TextView)v.findViewById(R.id.title);
        title_tv.setText(title);
        TextView message_tv = (TextView)v.findViewById(R.id.message);
        message_tv.setText(message);


        TextView ok = (TextView)v.findViewById(R.id.ok);

        ok.setOnClickListener(new OkClickListener(this));


        return v;
    }

}
