package app.ui.util;

/**
 * Passed to a dialog's button listeners; the exit dialog needs nothing from it beyond the
 * listeners' own steps.
 */
public interface DialogCallback {
}
