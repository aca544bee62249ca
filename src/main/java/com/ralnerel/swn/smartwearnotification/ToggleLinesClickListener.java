/*
 * Flips the lines layout between shown and hidden on each click and stores the new state under
 * prefix + "linesenabledvisible".
 */
package com.ralnerel.swn.smartwearnotification;

import android.view.View;
import android.widget.LinearLayout;

class ToggleLinesClickListener implements View.OnClickListener
{
    final SettingsList outer;
    final String prefix;
    final LinearLayout layout;

    ToggleLinesClickListener(SettingsList outer, String prefix, LinearLayout layout)
    {
        this.outer = outer;
        this.prefix = prefix;
        this.layout = layout;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view)
    {
        // With no stored value this reads false. The first click therefore shows the layout and
        // stores true.
        Boolean visible = AppUtils.readBoolean(this.outer.context, this.prefix + "linesenabledvisible", Boolean.valueOf(false));
        if (visible.booleanValue())
        {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.layout.setVisibility(8);
            AppUtils.saveBoolean(this.outer.context, this.prefix + "linesenabledvisible", Boolean.valueOf(false));
        } else
        {
            this.layout.setVisibility(0);
            AppUtils.saveBoolean(this.outer.context, this.prefix + "linesenabledvisible", Boolean.valueOf(true));
        }
    }
}
