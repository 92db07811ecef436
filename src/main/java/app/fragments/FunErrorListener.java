/*
 * Logs a failed fun-video request through VolleyLog under the tag "TAG", prefixing the error's
 * message with "Error: ".
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class FunErrorListener implements Response.ErrorListener {
    public FunErrorListener(FunFragment funFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.e("TAG", "Error: " + error.getMessage());
    }
}
