/*
 * Single entry point through which a VideoDetailsFragment is handed over for injection.
 */
package hilt.ui;

/**
 * HiltFragmentBase calls this at most once per fragment instance.
 */
public interface VideoDetailsFragmentInjector {
    void inject(VideoDetailsFragment videoDetailsFragment);
}
