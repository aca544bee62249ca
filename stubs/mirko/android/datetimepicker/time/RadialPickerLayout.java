// Stand-in for mirko's datetimepicker RadialPickerLayout (not served here): the plain hour/minute picker view of the android.datetimepicker stand-in.
package mirko.android.datetimepicker.time;

import android.content.Context;
import android.util.AttributeSet;

public class RadialPickerLayout extends android.datetimepicker.time.RadialPickerLayout {
    public RadialPickerLayout(Context context) {
        super(context);
    }

    public RadialPickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
