package util;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import view.KeyDispatcher;

import java.util.Objects;

public final class ParameterChecks {

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void throwUninitializedProperty(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /**
     * From API 28 on the platform itself offers unhandled key events to their listeners, so
     * nothing is consumed before the view hierarchy.
     */
    public static boolean dispatchBeforeHierarchy(View root, KeyEvent keyEvent) {
        return false;
    }

    /**
     * Hands the event to the platform's own dispatch, which offers it to the views and then to the
     * activity's key callbacks.
     */
    public static boolean dispatchKeyEvent(KeyDispatcher component, View root, Activity activity, KeyEvent keyEvent) {
        return component.superDispatchKeyEvent(keyEvent);
    }
}
