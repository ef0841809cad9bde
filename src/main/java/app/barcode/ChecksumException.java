/*
 * Failure for a checksum check, shared as one instance built once in the static block with an
 * empty stack trace, so throwing it records no frames.
 */
package app.barcode;

public final class ChecksumException extends ReaderException {
    public static final ChecksumException INSTANCE;

    static {
        ChecksumException checksumException = new ChecksumException();
        INSTANCE = checksumException;
        checksumException.setStackTrace(ReaderException.EMPTY_STACK_TRACE);
    }
}
