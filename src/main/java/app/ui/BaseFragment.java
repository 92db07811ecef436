package app.ui;

import androidx.fragment.app.Fragment;

import com.welnofen.reeldownloader.alldownloader.MainActivity;
import com.welnofen.reeldownloader.alldownloader.VDApp;

/**
 * Base for fragments hosted only by MainActivity.
 */
public class BaseFragment extends Fragment {

    /**
     * Since this is knowingly a MainActivity we'll cast for convenience.
     */
    public MainActivity getMainActivity() {
        // Throws ClassCastException under any other host and returns null once the fragment is
        // detached.
        return (MainActivity) getActivity();
    }

    /**
     * An overlay that took the back presses while open gives them up when its view goes.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (VDApp.instance.onBackPressedListener == this) {
            VDApp.instance.onBackPressedListener = null;
        }
    }
}
