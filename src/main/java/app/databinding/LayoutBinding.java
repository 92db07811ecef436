/*
 * Holds typed references to the views of one screen layout on top of the data binding base class.
 * A concrete subclass looks the views up and passes them to the constructor, which stores each in
 * a final field so callers reach them directly instead of searching the view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class LayoutBinding extends ViewDataBinding {
    public final RelativeLayout LLOpenApp;
    public final LinearLayout RLDownloadLayout;
    public final RelativeLayout RLEdittextLayout;
    public final RelativeLayout RLTopLayout;
    public final FrameLayout bannerContainer;
    public final EditText etText;
    public final ImageView imAppIcon;
    public final ImageView imBack;
    public final ImageView imInfo;
    public final RelativeLayout lnrMain;
    public final TextView loginBtn1;
    public final TextView tvAppName;
    public final TextView tv_paste;

    /**
     * The view arguments must arrive in this exact order, because a subclass fills them
     * positionally from its lookup array; the tvPaste argument is stored in the field tv_paste.
     */
    public LayoutBinding(Object bindingComponent, View root, int localFieldCount, RelativeLayout LLOpenApp, LinearLayout RLDownloadLayout, RelativeLayout RLEdittextLayout, RelativeLayout RLTopLayout, FrameLayout bannerContainer, EditText etText, ImageView imAppIcon, ImageView imBack, ImageView imInfo, RelativeLayout lnrMain, TextView loginBtn1, TextView tvAppName, TextView tvPaste) {
        super(bindingComponent, root, localFieldCount);
        this.LLOpenApp = LLOpenApp;
        this.RLDownloadLayout = RLDownloadLayout;
        this.RLEdittextLayout = RLEdittextLayout;
        this.RLTopLayout = RLTopLayout;
        this.bannerContainer = bannerContainer;
        this.etText = etText;
        this.imAppIcon = imAppIcon;
        this.imBack = imBack;
        this.imInfo = imInfo;
        this.lnrMain = lnrMain;
        this.loginBtn1 = loginBtn1;
        this.tvAppName = tvAppName;
        this.tv_paste = tvPaste;
    }
}
