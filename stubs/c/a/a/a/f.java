// Stand-in for a crash-reporting kit loader (c.a.a.a, not served here; it would send reports to a server): a plain stand-in that starts nothing.
package c.a.a.a;

import android.content.Context;

public final class f {

    /** with(context, kits...): the kits would report crashes to a server; nothing is started here. */
    public static void a(Context context, Object... kits) {
    }
}
