/*
 * Binds the main layout: a static table maps each view ID to a slot number, the base class walks
 * the inflated tree and fills an array by those slots, and the filled array is cast and handed to
 * LayoutBinding's constructor. The constructor then attaches the binding to the root view, marks
 * it dirty and requests a first rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welnofen.reeldownloader.alldownloader.R;

public class MainLayoutBinding extends LayoutBinding {
   /**
    * Slots run from 1 to 13; slot 0 is left out of this map and is read by the constructor as the
    * root layout.
    */
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * Starts with every bit set; the constructor narrows it to 1 before requesting the rebind.
    */
   public long dirtyFlags = -1L;
   public final RelativeLayout rootLayout;

   static {
      viewIdMap.put(R.id.RLTopLayout, 1);
      viewIdMap.put(R.id.imBack, 2);
      viewIdMap.put(R.id.imInfo, 3);
      viewIdMap.put(R.id.LLOpenApp, 4);
      viewIdMap.put(R.id.imAppIcon, 5);
      viewIdMap.put(R.id.tvAppName, 6);
      viewIdMap.put(R.id.lnr_main, 7);
      viewIdMap.put(R.id.RLEdittextLayout, 8);
      viewIdMap.put(R.id.et_text, 9);
      viewIdMap.put(R.id.RLDownloadLayout, 10);
      viewIdMap.put(R.id.login_btn1, 11);
      viewIdMap.put(R.id.tv_paste, 12);
      viewIdMap.put(R.id.bannerContainer, 13);
   }

   public MainLayoutBinding(DataBindingComponent bindingComponent, View view) {
      this(bindingComponent, view, mapViews(bindingComponent, view));
   }

   /**
    * Each slot is cast to the type LayoutBinding expects in that position, for example slot 4 to
    * the RelativeLayout passed first and slot 10 to the LinearLayout passed second, so the cast
    * order must match viewIdMap.
    */
   private MainLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] views) {
      super(bindingComponent, view, 0, (RelativeLayout)views[4], (LinearLayout)views[10], (RelativeLayout)views[8], (RelativeLayout)views[1], (FrameLayout)views[13], (EditText)views[9], (ImageView)views[5], (ImageView)views[2], (ImageView)views[3], (RelativeLayout)views[7], (TextView)views[11], (TextView)views[6], (TextView)views[12]);
      this.rootLayout = (RelativeLayout)views[0];
      this.rootLayout.setTag(null);
      // Stores the binding on the root view under the dataBinding key so it can be retrieved later
      // from that view.
      view.setTag(R.id.dataBinding, this);
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }

   // collects the views under the root, indexed as in viewIdMap
   private static Object[] mapViews(DataBindingComponent bindingComponent, View view) {
      // Fourteen slots: thirteen mapped view IDs plus slot 0 for the root.
      Object[] views = new Object[14];
      ViewDataBinding.mapBindings(bindingComponent, view, views, viewIdMap, true);
      return views;
   }
}
