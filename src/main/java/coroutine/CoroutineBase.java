package coroutine;

/**
 * Base of the callbacks that run on the main thread once a request ends.
 */
public abstract class CoroutineBase {
}
