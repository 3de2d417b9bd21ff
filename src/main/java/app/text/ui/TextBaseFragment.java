/*
 * Base fragment for text editing screens, declaring a completion callback.
 */
package app.text.ui;

import androidx.fragment.app.Fragment;

public class TextBaseFragment extends Fragment {

    public interface Callback {
        void onDone();
    }
}
