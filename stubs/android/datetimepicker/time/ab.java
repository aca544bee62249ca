// Stand-in for the android.datetimepicker time picker (not served here): its time-set listener, under the short name the code implements.
package android.datetimepicker.time;

public interface ab {
    /** Called with the chosen time when the user confirms the picker. */
    void a(RadialPickerLayout view, int hourOfDay, int minute, int second);
}
