// Thin class under the short name the code calls: SwipeLayout.ShowMode of the served swipelayout 1.2.0 (its constants).
package com.daimajia.swipe;

public final class l {
    private l() {
    }

    public static final SwipeLayout.ShowMode LayDown = SwipeLayout.ShowMode.LayDown;
    public static final SwipeLayout.ShowMode PullOut = SwipeLayout.ShowMode.PullOut;
}
