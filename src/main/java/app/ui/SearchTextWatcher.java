/*
 * Shows the activity's search cancel button only while the typed text has content other than
 * whitespace, checking on each change. The before and after hooks do nothing.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.welnofen.reeldownloader.alldownloader.MainActivity;

public class SearchTextWatcher implements TextWatcher {

    public final MainActivity activity;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // trim makes whitespace-only input count as empty: "  " hides the button, " a" shows it;
        // GONE also frees the button's layout space.
        if (s.toString().trim().length() == 0) {
            activity.searchCancelButton.setVisibility(View.GONE);
        } else {
            activity.searchCancelButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public SearchTextWatcher(MainActivity activity) {
        this.activity = activity;
    }
}
