/*
 * Size lookup for a spanned grid: each position, passed as a boxed Integer, is given a span of 2
 * by 2.
 */
package app.ui;

import com.arasthel.spannedgridlayoutmanager.SpanSize;
import com.welnofen.reeldownloader.alldownloader.MainActivity;

import kotlin.jvm.functions.Function1;

public class BannerSizeFunction implements Function1 {

    public final MainActivity activity;

    @Override
    public Object invoke(Object position) {
        int index = (int) position;

        return (index % 4) == 0 ? new SpanSize(2, 2) : new SpanSize(2, 2);
    }

    public BannerSizeFunction(MainActivity activity) {
        this.activity = activity;
    }
}
