package app.base;

/**
 * Marks an activity that checks the request codes of its permission requests itself.
 */
public interface RequestCodeValidator {
}
