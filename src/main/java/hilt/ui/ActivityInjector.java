package hilt.ui;

/**
 * HiltSecondaryFragmentBase calls this at most once per fragment instance.
 */
public interface ActivityInjector {
    void injectActivity(PlayerFragment playerFragment);
}
