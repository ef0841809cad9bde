/*
 * Base for every decoding failure.
 */
package app.barcode;

public abstract class ReaderException extends Exception {
    public static final boolean inTestRun = System.getProperty("surefire.test.class.path") != null;
    public static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];

    /**
     * Returning null without capturing frames makes building these exceptions cheap; inTestRun is
     * true only when the surefire test classpath system property exists.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return null;
    }

    public ReaderException() {
    }

    public ReaderException(Throwable cause) {
        super(cause);
    }
}
