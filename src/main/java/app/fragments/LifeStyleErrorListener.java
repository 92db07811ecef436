/*
 * Logs a failed lifestyle-video request through VolleyLog under the tag "TAG", prefixing the
 * error's message with "Error: ".
 */
package app.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

public class LifeStyleErrorListener implements Response.ErrorListener {
    public LifeStyleErrorListener(LifeStyleFragment lifeStyleFragment) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyLog.e("TAG", "Error: " + error.getMessage());
    }
}
