/*
 * Overrides ConfirmDialog's chain methods with a DialogBuilder return type. Each one calls the
 * parent and returns this, so a chain started on a DialogBuilder keeps that type.
 */
package com.ralnerel.swn.smartwearnotification;

import android.content.Context;
import android.view.View;

/**
 * ConfirmDialog under the name some screens give it; its chain keeps this type, so it fits their
 * DialogBuilder fields.
 */
public class DialogBuilder extends ConfirmDialog {

    public DialogBuilder(Context context) {
        super(context);
    }

    /**
     * The dialog is changed only by the parent call; the override just narrows the return type.
     */
    @Override
    public DialogBuilder setTitle(int resId) {
        super.setTitle(resId);
        return this;
    }

    @Override
    public DialogBuilder setMessage(int resId) {
        super.setMessage(resId);
        return this;
    }

    @Override
    public DialogBuilder setMessage(String text) {
        super.setMessage(text);
        return this;
    }

    @Override
    public DialogBuilder setPositiveButton(int resId, View.OnClickListener listener) {
        super.setPositiveButton(resId, listener);
        return this;
    }

    @Override
    public DialogBuilder setNegativeButton(int resId, View.OnClickListener listener) {
        super.setNegativeButton(resId, listener);
        return this;
    }
}
