/*
 * Base for the editor's tool fragments: subclasses supply initViews to look up their views and act
 * as their own click listener, with findView as a shortcut over the created view.
 */
package app.editor.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AlertDialog;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public AlertDialog alertDialog;

    public abstract void initViews();

    public abstract void clearViews();

    public <T extends View> T findView(int id) {
        // Works only after the view is created; before that getView() holds no view.
        return requireView().findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews();
    }

    @Override
    public void onClick(View v) {

    }
}
