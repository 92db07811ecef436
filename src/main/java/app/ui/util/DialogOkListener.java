package app.ui.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * The exit dialog's OK: closes the dialog and finishes the activity that it was built on.
 */
public class DialogOkListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DialogCallback callback;

    public DialogOkListener(Dialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The dialog's context wraps the activity in its theme.
        Context context = dialog.getContext();
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
