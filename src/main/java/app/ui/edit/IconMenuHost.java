package app.ui.edit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Closes an open icon grid: the grid was added to the back stack on top of the sticker menu, so
 * popping that entry brings the sticker menu back.
 */
public class IconMenuHost {

    public static void closeIconMenu(Fragment iconMenu) {
        // getFragmentManager returns null for a detached fragment. Nothing is popped then.
        FragmentManager fragmentManager = iconMenu.getFragmentManager();
        if (fragmentManager != null) {
            fragmentManager.popBackStack();
        }
    }
}
