// Stand-in for the android.datetimepicker time picker's RadialPickerLayout (not served here): a plain hour/minute/second picker view.
package android.datetimepicker.time;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/** Number pickers for hours (0-23), minutes and, when shown, seconds, side by side. */
public class RadialPickerLayout extends LinearLayout {
    private final NumberPicker hours;
    private final NumberPicker minutes;
    private final NumberPicker seconds;

    public RadialPickerLayout(Context context) {
        this(context, null);
    }

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // Plain number pickers stand in here for the library's RadialPickerLayout, which draws a
        // round clock face that the user picks from by touch.
        hours = picker(23);
        minutes = picker(59);
        seconds = picker(59);
        seconds.setVisibility(GONE);
    }

    private NumberPicker picker(int max) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(0);
        p.setMaxValue(max);
        p.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
        addView(p, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return p;
    }

    public void setTime(int hour, int minute, int second) {
        hours.setValue(Math.max(0, Math.min(23, hour)));
        minutes.setValue(Math.max(0, Math.min(59, minute)));
        seconds.setValue(Math.max(0, Math.min(59, second)));
    }

    public void setSecondsShown(boolean shown) {
        seconds.setVisibility(shown ? VISIBLE : GONE);
    }

    public int getHours() {
        return hours.getValue();
    }

    public int getMinutes() {
        return minutes.getValue();
    }

    /** 0 while the seconds picker is hidden. */
    public int getSeconds() {
        return seconds.getVisibility() == VISIBLE ? seconds.getValue() : 0;
    }
}
