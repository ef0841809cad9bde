/*
 * Holds one owner's lifecycle state, starting at INITIALIZED. r overwrites it with no ordering
 * check, and p throws unless called on the main looper's thread.
 */
package androidx.lifecycle;

import android.os.Looper;

/**
 * Holds the current lifecycle state of its owner.
 */
public final class s_2 {
    public l_2 state = l_2.INITIALIZED;

    public final void p(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Method " + methodName + " must be called on the main thread");
        }
    }

    public final void r(l_2 state) {
        this.state = state;
    }
}
