package app.call;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base fragment: inflates the layout a subclass names in layoutId; subclasses bind their views.
 */
public class BaseFragment extends Fragment {
    protected int layoutId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    protected void setupViews() {
    }
}
