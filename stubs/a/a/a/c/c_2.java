// Stand-in for a feature-intro overlay library (a.a.a, not served here): where on the target the focus ring sits.
package a.a.a.c;

public enum c_2 {
    LEFT,
    CENTER,
    RIGHT
}
