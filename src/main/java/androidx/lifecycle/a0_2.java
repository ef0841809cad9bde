/*
 * Keeps the registry state of a q_2 activity in step with that activity's platform lifecycle
 * callbacks. c registers a new instance on that one activity only. After that, post-created and
 * stop set CREATED, start and pause set STARTED, resume sets RESUMED and destroy sets DESTROYED,
 * each through move. Activities that are not q_2 owners pass through untouched.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Moves the registry of a lifecycle-owning activity along with the activity's own callbacks.
 */
public final class a0_2 implements Application.ActivityLifecycleCallbacks {

    /**
     * Called from onCreate, after the created callback has passed, so the post-created one marks
     * CREATED.
     */
    public static void c(Activity activity) {
        activity.registerActivityLifecycleCallbacks(new a0_2());
    }

    /**
     * r assigns the state outright, so any jump is accepted, even RESUMED straight to CREATED.
     */
    private static void move(Activity activity, l_2 state) {
        if (activity instanceof q_2) {
            ((q_2) activity).getLifecycle().r(state);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityPostCreated(Activity activity, Bundle bundle) {
        move(activity, l_2.CREATED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        move(activity, l_2.STARTED);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        move(activity, l_2.RESUMED);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        move(activity, l_2.STARTED);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        move(activity, l_2.CREATED);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        move(activity, l_2.DESTROYED);
    }
}
