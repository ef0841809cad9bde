package app.base;

import android.app.Activity;
import android.app.NotificationManager;

import java.util.HashSet;

public final class NotificationHelper {
    public final NotificationManager notificationManager;

    static {
        new HashSet<>();
    }

    /**
     * Looks up the notification service once, from the given activity.
     */
    public NotificationHelper(Activity activity) {
        this.notificationManager = (NotificationManager) activity.getSystemService("notification");
    }
}
