package i9;

/**
 * The base fragment under the name some of its files use.
 */
public class BaseFragment extends app.call.BaseFragment {
}
