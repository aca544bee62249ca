/*
 * Handles a click by showing the lines layout with 0, the value of View.VISIBLE. It stores that
 * state under prefix + "linesenabledvisible". It only shows the layout and never hides it.
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.LinearLayout;

class ShowLinesClickListener implements View.OnClickListener
{
    final SettingsList outer;
    final LinearLayout layout;
    final String prefix;

    ShowLinesClickListener(SettingsList outer, LinearLayout layout, String prefix)
    {
        this.outer = outer;
        this.layout = layout;
        this.prefix = prefix;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view)
    {
        this.layout.setVisibility(0);
        AppUtils.putBoolean(this.outer.context, this.prefix + "linesenabledvisible", Boolean.valueOf(true));
    }
}
