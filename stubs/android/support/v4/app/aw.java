// Thin class under the short name the code calls: FragmentStatePagerAdapter of the support library (support-fragment).
package android.support.v4.app;

public abstract class aw extends FragmentStatePagerAdapter {
    public aw(FragmentManager fm) {
        super(fm);
    }
}
