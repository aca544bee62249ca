/*
 * Dialog with a title and an editable text field, prefilled with the given message when that
 * message is not empty. newInstance runs setup to store the listener, title and message.
 * onCreateView builds the view from them and attaches an InputOkClickListener for this dialog to
 * the OK button.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

public class TextInputDialog extends DialogFragment {
	
	EditText messageField;
	TextInputListener callback;
	private String title;
	private String message;

	public TextInputDialog() {
	}
	
	public static TextInputDialog newInstance(TextInputListener l,String title, String message) {
		TextInputDialog dialog= new TextInputDialog();
		dialog.setup(l,title, message);
		return dialog;
	}
		
	/**
	 * Call before showing the dialog. onCreateView reads these fields and calls equals on message;
	 * without a message the dialog closes.
	 */
	public void setup(TextInputListener l,String title, String message) {
		callback=l;
		this.title=title;
		this.message=message;
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)  {
        // A system rebuild skips setup and leaves message null, so return before equals is called
        // on it.
        if (message == null) return AppUtils.closeRebuiltDialog(this);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);// Hide the dialog title bar

        View root = inflater.inflate(R.layout.dialog_anytext, null);
        TextView mTitle= ((TextView) root.findViewById(R.id.title));
        mTitle.setText(title);
		messageField = (EditText) root.findViewById(R.id.message); 
		// An empty message leaves the field's layout defaults in place.
		if (!message.equals("")) 
			messageField.setText(message);
		
        TextView okButton= (TextView) root.findViewById(R.id.ok);
        okButton.setOnClickListener(new InputOkClickListener(this));
        
        return root;
    }
}
