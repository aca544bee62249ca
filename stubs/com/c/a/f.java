// Stand-in for a color picker library (com.c.a, not served here): its wheel-type choice, under the short name the code calls.
package com.c.a;

public enum f {
    FLOWER,
    CIRCLE
}
