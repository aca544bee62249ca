// Stand-in for the heinrichreimer material drawer (not served here): the item click listener the code implements.
package heinrichreimersoftware.material_drawer.a;

public interface c_2 {
    /** Called when the item at position (its index among the drawer's items) is clicked. */
    void a(b_2 item, int position);
}
