/*
 * Runs the implementer's superclass key dispatch for ParameterChecks.dispatchKeyEvent.
 */
package view;

import android.view.KeyEvent;

public interface KeyDispatcher {
    boolean superDispatchKeyEvent(KeyEvent keyEvent);
}
