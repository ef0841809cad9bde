/*
 * Two-argument callback. submitRequest passes it the HTTP status and the reply body.
 */
package function;

public interface ResultCallback {
    Object invoke(Object first, Object second);
}
