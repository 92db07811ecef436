package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data binding runtime: the base of a layout's binding, collecting the views
 * that the binding names.
 */
public abstract class ViewDataBinding {

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    }

    /**
     * Puts each view under view whose id has an index in viewsWithIds at that index of bindings;
     * the root itself goes to index 0.
     */
    protected static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings,
                                      SparseIntArray viewsWithIds, boolean isRoot) {
        if (isRoot) {
            bindings[0] = view;
        } else {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(bindingComponent, group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /**
     * Asks for the binding's expressions to be evaluated again. The layouts bound here hold no
     * expressions, only named views, so there is nothing to evaluate.
     */
    protected void requestRebind() {
    }
}
