package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.welnofen.reeldownloader.alldownloader.MainActivity;

/**
 * Handles Volley request failures by logging them only; nothing is shown to the user and no retry
 * is made.
 */
public class VolleyErrorListener implements Response.ErrorListener {

    public final MainActivity activity;


    /**
     * Callback method that an error has been occurred with the
     * provided error code and optional user-readable message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // VolleyLog.d output depends on Volley's own debug setting, so this may print nothing.
        VolleyLog.d("VD_Debug", "Error: " + error.getMessage());
    }

    public VolleyErrorListener(MainActivity activity) {
        this.activity = activity;
    }
}
