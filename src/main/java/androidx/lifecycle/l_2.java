package androidx.lifecycle;

/**
 * The states of a lifecycle, in order.
 */
public enum l_2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
