// Stand-in for the android.datetimepicker TimePickerDialog (not served here), under the short name the code calls: a plain working time picker dialog.
package android.datetimepicker.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/** Shows the time given to a(...) in number pickers; OK hands the chosen hour, minute and second to the listener. */
public class s extends DialogFragment {
    private ab listener;
    private int hour;
    private int minute;
    private int second;
    private int titleRes;
    private String message;
    private boolean showSeconds;

    /**
     * @param listener   gets the chosen time
     * @param timeMillis initial time of day in milliseconds from midnight
     * @param is24Hour   not used: the pickers always count 0-23
     * @param titleRes   title string resource, or 0
     * @param message    text shown above the pickers when not empty
     * @param showSeconds whether a seconds picker is shown (else the listener gets 0 seconds)
     */
    public static s a(ab listener, long timeMillis, boolean is24Hour, int titleRes, String message,
            boolean showSeconds) {
        s dialog = new s();
        long totalSeconds = Math.max(0, timeMillis / 1000);
        dialog.listener = listener;
        dialog.hour = (int) ((totalSeconds / 3600) % 24);
        dialog.minute = (int) ((totalSeconds / 60) % 60);
        dialog.second = (int) (totalSeconds % 60);
        dialog.titleRes = titleRes;
        dialog.message = message;
        dialog.showSeconds = showSeconds;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final RadialPickerLayout picker = new RadialPickerLayout(getActivity());
        picker.setSecondsShown(showSeconds);
        picker.setTime(hour, minute, second);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.a(picker, picker.getHours(), picker.getMinutes(), picker.getSeconds());
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null);
        if (titleRes != 0) {
            builder.setTitle(titleRes);
        }
        if (message != null && message.length() > 0) {
            builder.setMessage(message);
        }
        return builder.create();
    }
}
