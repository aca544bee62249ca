package com.ralnerel.swn.smartwearnotification;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * A dialog with a title, a message and one or two buttons, set up in a chain and then shown. A
 * button only calls its listener; the listener closes the dialog itself (dismiss or hide). It has
 * the card of QuestionDialog: the positive button is the card's second button, and the first one,
 * the negative button, stays hidden until it is set.
 */
public class ConfirmDialog {

    final Dialog dialog;
    final View root;

    public ConfirmDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = LayoutInflater.from(context).inflate(R.layout.dialog_question, null);
        // The card is 85% of the screen width, as in QuestionDialog.
        root.findViewById(R.id.material_background).getLayoutParams().width = (int) (AppUtils.getScreenWidth() * 0.85);
        root.findViewById(R.id.bouton1).setVisibility(View.GONE);
        root.findViewById(R.id.bouton2).setVisibility(View.GONE);
        dialog.setContentView(root);
    }

    public ConfirmDialog setTitle(int resId) {
        ((TextView) root.findViewById(R.id.title)).setText(resId);
        return this;
    }

    public ConfirmDialog setTitle(String text) {
        ((TextView) root.findViewById(R.id.title)).setText(text);
        return this;
    }

    public ConfirmDialog setMessage(int resId) {
        ((TextView) root.findViewById(R.id.message)).setText(resId);
        return this;
    }

    public ConfirmDialog setMessage(String text) {
        ((TextView) root.findViewById(R.id.message)).setText(text);
        return this;
    }

    public ConfirmDialog setPositiveButton(int resId, View.OnClickListener listener) {
        return setButton(R.id.bouton2, resId, listener);
    }

    public ConfirmDialog setNegativeButton(int resId, View.OnClickListener listener) {
        return setButton(R.id.bouton1, resId, listener);
    }

    private ConfirmDialog setButton(int buttonId, int resId, View.OnClickListener listener) {
        TextView button = (TextView) root.findViewById(buttonId);
        button.setText(resId);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Hides the dialog; show() brings it back as it was. */
    public void hide() {
        dialog.hide();
    }
}
