/*
 * Connects layout resource IDs to data-binding classes for the data binding framework. The static
 * layoutIds table maps R.layout.layout_global_ui to a local constant. getDataBinder uses that
 * constant and the root view's tag to build a MainLayoutBinding. collectDependencies adds the
 * library's base-adapter mapper so its bindings are found too. A layout that is not registered
 * gives null.
 */
package app.ui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welnofen.reeldownloader.alldownloader.R;

import app.databinding.MainLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class AppDataBinderMapper extends DataBinderMapper {
    private static final int LAYOUT_GLOBAL_UI = 1;

    /**
     * Capacity 1 matches the single layout registered below; SparseIntArray.get returns 0 for an
     * absent key, which the lookups treat as not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.layout_global_ui, LAYOUT_GLOBAL_UI);
    }

    @NonNull
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                         int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A result of 0 means the layout isn't in the table, so control falls through to return
        // null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_GLOBAL_UI: {
                    // The tag must equal this exact string for the layout's only variant; any
                    // other tag throws instead of binding views of the wrong shape.
                    if ("layout/layout_global_ui_0".equals(tag)) {
                        return new MainLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_global_ui is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                         int layoutId) {
        // For a layout with several root views, only the first view's tag is checked, and every
        // path through this method returns null.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
