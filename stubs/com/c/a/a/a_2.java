// Stand-in for a color picker library (com.c.a, not served here): its OK-button listener, under the short name the code implements.
package com.c.a.a;

import android.content.DialogInterface;

public interface a_2 {
    /** Called on OK with the chosen ARGB color and the colors picked (here just that one). */
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
