// Thin class under the short name the code calls: RecyclerView.Adapter of the support library (recyclerview-v7).
package android.support.v7.widget;

import android.view.ViewGroup;

/**
 * The project's adapters implement a(holder, position), b(parent, viewType) and a(); they are what
 * RecyclerView calls as onBindViewHolder, onCreateViewHolder and getItemCount.
 */
public abstract class ef<VH extends ff> extends RecyclerView.Adapter<VH> {

    /** onBindViewHolder. */
    public abstract void a(VH holder, int position);

    /** onCreateViewHolder. */
    public abstract VH b(ViewGroup parent, int viewType);

    /** getItemCount. */
    public abstract int a();

    @Override
    public void onBindViewHolder(VH holder, int position) {
        a(holder, position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return b(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return a();
    }

    /** notifyItemChanged. */
    public void c(int position) {
        notifyItemChanged(position);
    }

    /** notifyItemInserted. */
    public void d(int position) {
        notifyItemInserted(position);
    }

    /** notifyItemRemoved. */
    public void e(int position) {
        notifyItemRemoved(position);
    }

    /** notifyDataSetChanged. */
    public void e() {
        notifyDataSetChanged();
    }
}
