/*
 * Activity base that passes key events through ParameterChecks helpers before the normal view
 * hierarchy. It also holds a lifecycle registry that is updated when instance state is saved.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.a0_2;
import androidx.lifecycle.l_2;
import androidx.lifecycle.q_2;
import androidx.lifecycle.s_2;

import util.ParameterChecks;
import view.KeyDispatcher;

public abstract class LifecycleActivity extends Activity implements q_2, KeyDispatcher {

    public s_2 lifecycleRegistry;

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        // A key event is consumed if the decor view's pre-hierarchy check takes it; otherwise
        // ParameterChecks.dispatchKeyEvent receives this activity as the KeyDispatcher.
        if ((decorView != null && ParameterChecks.dispatchBeforeHierarchy(decorView, keyEvent)) || ParameterChecks.dispatchKeyEvent(this, decorView, this, keyEvent)) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        // Shortcut events use only the pre-hierarchy check and otherwise fall back to the
        // platform's handling.
        if (decorView == null || !ParameterChecks.dispatchBeforeHierarchy(decorView, keyEvent)) {
            return super.dispatchKeyShortcutEvent(keyEvent);
        }
        return true;
    }

    /**
     * Exposes Activity's own dispatch, because calling dispatchKeyEvent here would go back into
     * the override above.
     */
    @Override
    public final boolean superDispatchKeyEvent(KeyEvent keyEvent) {
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // a0_2.c receives this activity only after super.onCreate has run.
        a0_2.c(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        // lifecycleRegistry must already be set, or this fails with a NullPointerException. The
        // registry gets the tag strings through p and the CREATED state through r, all before
        // super.onSaveInstanceState runs.
        s_2 registry = this.lifecycleRegistry;
        registry.p("markState");
        l_2 state = l_2.CREATED;
        registry.p("setCurrentState");
        registry.r(state);
        super.onSaveInstanceState(bundle);
    }
}
