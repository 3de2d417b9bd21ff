package app.editor.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import b.b.k.i_2;

/**
 * Fragment base; subclasses look up their views in initViews, which runs once the view exists.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public i_2 activity;

    public abstract void initViews();

    public abstract void clearViews();

    public View findView(int id) {
        // Works only after the view is created; before that H holds no view.
        return H.findViewById(id);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are found here because the inflated layout exists only from this point on.
        initViews();
    }

    @Override
    public void onClick(View v) {

    }
}
