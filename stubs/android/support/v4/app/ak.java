// Thin class under the short name the code calls: FragmentManager of the support library (support-fragment); hands on to it.
package android.support.v4.app;

public class ak {
    private final FragmentManager manager;

    public ak(FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction. */
    public ba a() {
        return new ba(manager.beginTransaction());
    }

    /** The served FragmentManager behind this one. */
    public FragmentManager unwrap() {
        return manager;
    }
}
