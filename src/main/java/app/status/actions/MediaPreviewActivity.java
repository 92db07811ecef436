package app.status.actions;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Declares path, format and thumbnail fields and nothing else.
 */
public class MediaPreviewActivity extends Activity {

    public String path;
    public String format;
    public Bitmap thumbnail;

}
