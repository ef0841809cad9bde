/*
 * Looks up the system NotificationManager once from the given activity and keeps it in a final
 * field for later use.
 */
package app.base;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationHelper {
    public final NotificationManager notificationManager;

    public NotificationHelper(Activity activity) {
        this.notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
