package na;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.navigation.FragmentNavigator;

/**
 * The fragment navigator under the name some of its files use.
 */
public class FragmentLauncher extends FragmentNavigator {

    public static void addFragment(FragmentActivity activity, Fragment fragment) {
        showFragment(activity, fragment);
    }
}
