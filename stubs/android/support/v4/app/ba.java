// Thin class under a short name: FragmentTransaction of the support library (support-fragment), as returned by ak.a(); hands on to it.
package android.support.v4.app;

public class ba {
    private final FragmentTransaction transaction;

    public ba(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** replace(containerViewId, fragment). */
    public ba b(int containerViewId, Fragment fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** commit. */
    public int c() {
        return transaction.commit();
    }
}
