/*
 * Dialog offering three filter kinds: apps, contact and text. Each kind is an icon whose click
 * handler sends code 0, 1 or 2 to a FilterTypeListener and then dismisses the dialog. isInclusion
 * selects the title, with false switching it to the exclusion text. The listener and isInclusion
 * are set only through newInstance and setup.
 */
package com.ralnerel.swn.link.dialogs;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnerel.swn.smartwearnotification.AppUtils;
import com.ralnerel.swn.smartwearnotification.R;

public class FilterTypeDialog extends DialogFragment {
    String tag = "SelectNotifSoundDialog";
    /**
     * Package-private so the three click listeners can reach it. The listeners check it for null
     * before calling it.
     */
    FilterTypeListener listener;
    Boolean isInclusion;
    private String extraText1;
    private String extraText2;
    private int extraCode;

    public static FilterTypeDialog newInstance(FilterTypeListener listener, Boolean isInclusion) {
        FilterTypeDialog f = new FilterTypeDialog();
        f.setup(listener, isInclusion);
        return f;
    }

    public void setup(FilterTypeListener listene, Boolean isInclusione) {
        listener = listene;
        isInclusion = isInclusione;
        extraText1 = this.extraText1;
        extraText2 = this.extraText2;
        extraCode = this.extraCode;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When isInclusion is null, as with an instance that never went through setup,
        // AppUtils.closeRebuiltDialog supplies the return value instead of the chooser view.
        if (isInclusion == null) return AppUtils.closeRebuiltDialog(this);
        // Must run before content is added to the window, because requesting a window feature
        // afterwards throws.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View v;
        // Retry inflating once when memory runs out
        try {
            v = inflater.inflate(R.layout.dialog_selectfiltertype, null);
        } catch (OutOfMemoryError e) {
            v = inflater.inflate(R.layout.dialog_selectfiltertype, null);
        }

        // isInclusion is unboxed here only after the null check above; true keeps the layout's own
        // title.
        if (!isInclusion) {
            ((TextView) v.findViewById(R.id.title)).setText(R.string.addexclusion);
        }

        ((ImageView) v.findViewById(R.id.apps)).setOnClickListener(new FilterAppsClickListener(this));
        ((ImageView) v.findViewById(R.id.contact)).setOnClickListener(new FilterContactClickListener(this));
        ((ImageView) v.findViewById(R.id.textfilter)).setOnClickListener(new FilterTextClickListener(this));
        return v;
    }
}
