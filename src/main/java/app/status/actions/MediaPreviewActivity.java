package app.status.actions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welnofen.reeldownloader.alldownloader.R;
import com.welnofen.reeldownloader.alldownloader.custom_video_view.CustomVideoView;

/**
 * A status: its path, its format ("image" or "video") and its thumbnail. As the status viewer it
 * reads the "path" and "format" extras and shows the image, or plays the video.
 */
public class MediaPreviewActivity extends Activity {

    public String path;
    public String format;
    public Bitmap thumbnail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_preview);
        path = getIntent().getStringExtra("path");
        format = getIntent().getStringExtra("format");
        ImageView image = findViewById(R.id.imgPreview);
        CustomVideoView video = findViewById(R.id.videoPreview);
        if ("video".equals(format)) {
            image.setVisibility(View.GONE);
            video.setVideoPath(path);
            video.start();
        } else {
            video.setVisibility(View.GONE);
            thumbnail = BitmapFactory.decodeFile(path);
            image.setImageBitmap(thumbnail);
        }
    }
}
