// Stand-in for a color picker library (com.c.a, not served here): its color-selected listener, under the short name the code implements.
package com.c.a;

public interface g {
    /** Called with the ARGB color each time one is picked. */
    void a(int selectedColor);
}
