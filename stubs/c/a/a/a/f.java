// Stand-in for a crash-reporting kit loader (c.a.a.a, not served here; it would send reports to a server): a plain stand-in that only keeps the kits.
package c.a.a.a;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class f {
    private static volatile f instance;

    private final Context context;
    private final List<Object> kits;

    private f(Context context, Object[] kits) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.kits = Collections.unmodifiableList(Arrays.asList(kits));
    }

    /** with(context, kits...): starts the given kits (here: remembers them); returns the loader. */
    public static f a(Context context, Object... kits) {
        if (instance == null) {
            synchronized (f.class) {
                if (instance == null) {
                    instance = new f(context, kits);
                }
            }
        }
        return instance;
    }

    public List<Object> getKits() {
        return kits;
    }

    public Context getContext() {
        return context;
    }
}
