/*
 * Failure for a barcode that was not found, shared as one instance with no stack trace;
 * getInstance creates a new one only when the surefire test classpath property is present.
 */
package app.barcode;

public final class NotFoundException extends ReaderException {
    public static final NotFoundException INSTANCE;

    static {
        NotFoundException notFoundException = new NotFoundException();
        INSTANCE = notFoundException;
        notFoundException.setStackTrace(ReaderException.EMPTY_STACK_TRACE);
    }

    public static NotFoundException getInstance() {
        if (ReaderException.inTestRun) {
            return new NotFoundException();
        }
        return INSTANCE;
    }
}
