/*
 * Single entry point through which a PlayerFragment is handed over for injection.
 */
package hilt.ui;

/**
 * HiltSecondaryFragmentBase calls this at most once per fragment instance.
 */
public interface PlayerFragmentInjector {
    void inject(PlayerFragment playerFragment);
}
