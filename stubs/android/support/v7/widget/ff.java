// Thin class under the short name the code calls: RecyclerView.ViewHolder of the support library (recyclerview-v7).
package android.support.v7.widget;

import android.view.View;

public class ff extends RecyclerView.ViewHolder {

    /** itemView, under its short name. */
    public final View a;

    public ff(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    /** getAdapterPosition (-1 while the row is not bound). */
    public int e() {
        return getAdapterPosition();
    }
}
