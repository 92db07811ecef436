/*
 * A VideoView that makes its activity follow the device's orientation. The constructor creates its
 * own OrientationSettings and registers the view as its listener. Attaching to a window starts a
 * new OrientationDetector, and detaching disables it. Each reported orientation is applied as the
 * activity's requested orientation.
 */
package com.welnofen.reeldownloader.alldownloader.custom_video_view;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.VideoView;

import app.orientation.OrientationDetector;
import app.orientation.OrientationSettings;

/**
 * A VideoView that turns its activity with the device: while attached it runs an
 * OrientationDetector, which reports each orientation held long enough.
 */
public class CustomVideoView extends VideoView implements OrientationSettings.OrientationListener {
    public final OrientationSettings settings;

    public CustomVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each view creates its own settings and registers itself to receive orientation reports.
        settings = new OrientationSettings(context);
        settings.listener = this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new detector is made on every attach, at the normal sensor rate, and stored in
        // settings, so onDetachedFromWindow can disable it.
        settings.orientationListener = new OrientationDetector(settings, getContext(), SensorManager.SENSOR_DELAY_NORMAL);
        settings.orientationListener.enable();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Disabled before super so that sensor updates stop while the view is still attached.
        settings.orientationListener.disable();
        super.onDetachedFromWindow();
    }

    public void onScreenOrientationChanged(int screenOrientation, OrientationSettings.Orientation orientation) {
        ((Activity) getContext()).setRequestedOrientation(screenOrientation);
    }
}
