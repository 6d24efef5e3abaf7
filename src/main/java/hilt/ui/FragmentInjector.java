package hilt.ui;

/**
 * HiltFragmentBase calls this at most once per fragment instance.
 */
public interface FragmentInjector {
    void injectFragment(VideoDetailsFragment videoDetailsFragment);
}
