/*
 * Saves the edit text under a fixed key on every change, so the stored value follows each
 * keystroke.
 */
package com.ralnerel.swn.smartwearnotification;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class TextChangeListener implements TextWatcher
{
    final SettingsList outer;
    final String key;
    final EditText editText;

    TextChangeListener(SettingsList outer, String key, EditText editText)
    {
        this.outer = outer;
        this.key = key;
        this.editText = editText;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence text, int start, int before, int count)
    {
        // Reads the whole current text from the EditText rather than the changed slice, so the
        // saved value is always the full content.
        AppUtils.putString(this.outer.context, this.key, this.editText.getText().toString());
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable)
    {
    }
}
