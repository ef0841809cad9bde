/*
 * Failure for badly formed barcode data, with one shared instance that has no stack trace.
 * getInstance returns a new object only when the surefire test classpath property is set, so tests
 * never share the same exception.
 */
package app.barcode;

public final class FormatException extends ReaderException {
    public static final FormatException INSTANCE;

    static {
        FormatException formatException = new FormatException();
        INSTANCE = formatException;
        formatException.setStackTrace(ReaderException.EMPTY_STACK_TRACE);
    }

    public FormatException() {
    }

    public FormatException(Throwable cause) {
        super(cause);
    }

    public static FormatException getInstance() {
        if (ReaderException.inTestRun) {
            return new FormatException();
        }
        return INSTANCE;
    }
}
