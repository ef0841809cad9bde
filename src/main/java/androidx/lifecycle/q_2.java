package androidx.lifecycle;

/**
 * Owner of a lifecycle registry.
 */
public interface q_2 {
    s_2 getLifecycle();
}
