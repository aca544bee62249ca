// Thin class under the short name the code calls: SimpleSwipeListener of the served swipelayout 1.2.0.
package com.daimajia.swipe;

/** a(layout) is onStartOpen and b(layout) is onOpen; subclasses override either. */
public class c_2 extends SimpleSwipeListener {

    /** onStartOpen. */
    public void a(SwipeLayout layout) {
    }

    /** onOpen. */
    public void b(SwipeLayout layout) {
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
        a(layout);
    }

    @Override
    public void onOpen(SwipeLayout layout) {
        b(layout);
    }
}
