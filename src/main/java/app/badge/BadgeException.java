/*
 * Checked exception for badge-count failures, carrying a message and optionally the underlying
 * cause.
 */
package app.badge;

public class BadgeException extends Exception {
    public BadgeException(String message) {
        super(message);
    }

    public BadgeException(String message, java.lang.Exception e) {
        super(message, e);
    }
}
