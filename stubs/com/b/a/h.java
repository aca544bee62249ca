// Stand-in for a crash reporter kit (com.b.a, not served here; it would send crash reports to a server): a plain stand-in that reports nothing.
package com.b.a;

public class h {
    public h() {
    }
}
