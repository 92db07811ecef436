package com.kikt.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the star rating bar library, which no registry here serves: a row of five stars
 * drawn as dots; a touch selects the stars up to the touched one and tells the listener.
 */
public class CustomRatingBar extends View {
    public static final int MAX_STARS = 5;

    public interface OnStarChangeListener {
        void onStarChange(int maxStars, float stars);
    }

    public float stars;
    public OnStarChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width / MAX_STARS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) MAX_STARS;
        float radius = Math.min(cell, getHeight()) * 0.4f;
        for (int i = 0; i < MAX_STARS; i++) {
            paint.setColor(i < stars ? Color.rgb(255, 179, 0) : Color.LTGRAY);
            canvas.drawCircle(cell * i + cell / 2, getHeight() / 2f, radius, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            stars = Math.min(MAX_STARS, (int) (event.getX() * MAX_STARS / getWidth()) + 1);
            invalidate();
            if (listener != null) {
                listener.onStarChange(MAX_STARS, stars);
            }
        }
        return true;
    }
}
