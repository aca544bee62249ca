// Stand-in for android.support.v7.app.NotificationCompat (gone from support 28.0.0): hands on to the served support-compat NotificationCompat.
package android.support.v7.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class NotificationCompat extends android.support.v4.app.NotificationCompat {

    /** The v7 Builder under the short member names the code calls. */
    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {

        @SuppressWarnings("deprecation")
        public Builder(Context context) {
            super(context);
        }

        /** setSmallIcon. */
        public Builder a(int icon) {
            setSmallIcon(icon);
            return this;
        }

        /** setContentTitle. */
        public Builder a(CharSequence title) {
            setContentTitle(title);
            return this;
        }

        /** setContentText. */
        public Builder b(CharSequence text) {
            setContentText(text);
            return this;
        }

        /** setContentIntent. */
        public Builder a(PendingIntent intent) {
            setContentIntent(intent);
            return this;
        }

        /** build. */
        public Notification a() {
            return build();
        }
    }
}
