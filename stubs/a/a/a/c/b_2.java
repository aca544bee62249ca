// Stand-in for a feature-intro overlay library (a.a.a, not served here): how much of the target the focus ring covers.
package a.a.a.c;

public enum b_2 {
    ALL,
    MINIMUM,
    NORMAL
}
