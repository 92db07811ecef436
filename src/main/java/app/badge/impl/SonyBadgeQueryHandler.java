/*
 * AsyncQueryHandler built on the ContentResolver passed in, so queries run off the calling thread;
 * it overrides no completion callbacks.
 */
package app.badge.impl;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

import com.onesignal.shortcutbadger.impl.SonyHomeBadger;

public class SonyBadgeQueryHandler extends AsyncQueryHandler {
    public SonyBadgeQueryHandler(SonyHomeBadger parentClass, ContentResolver contentResolver) {
        super(contentResolver);
    }
}
