/*
 * Dismisses the given dialog on click and does nothing else, so the activity underneath stays
 * open.
 */
package app.ui.util;

import android.app.Dialog;
import android.view.View;

/**
 * The exit dialog's Cancel: closes the dialog and stays.
 */
public class DialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DialogCallback callback;

    public DialogCancelListener(Dialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
