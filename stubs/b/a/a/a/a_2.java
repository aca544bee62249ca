// Stand-in for a "what's new" changelog dialog library (b.a.a.a, not served here): a plain working replacement with the members the code calls.
package b.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * b() builds a "What's new" dialog. Its text is the app's raw resource "changelog" (plain text)
 * or else its string resource "changelog"; without either it names the installed version.
 */
public class a_2 {
    private final Context context;

    public a_2(Context context) {
        this.context = context;
    }

    /** getLogDialog. */
    public AlertDialog b() {
        return new AlertDialog.Builder(context)
                .setTitle("What's new" + versionSuffix())
                .setMessage(changelogText())
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    private String versionSuffix() {
        String name = versionName();
        return name == null ? "" : " in " + name;
    }

    private String versionName() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }

    private CharSequence changelogText() {
        Resources res = context.getResources();
        String pkg = context.getPackageName();
        int raw = res.getIdentifier("changelog", "raw", pkg);
        if (raw != 0) {
            InputStream in = null;
            try {
                in = res.openRawResource(raw);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return out.toString("UTF-8");
            } catch (IOException | Resources.NotFoundException e) {
                // fall through to the string resource
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException ignored) {
                        // nothing to do
                    }
                }
            }
        }
        int str = res.getIdentifier("changelog", "string", pkg);
        if (str != 0) {
            return res.getText(str);
        }
        String name = versionName();
        return name == null ? "This version has been updated." : "Version " + name + " is installed.";
    }
}
