package hilt.ui;

import android.view.View;

import fullscreen.FullscreenController;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {

    public final PlayerFragment host;

    public SystemUiVisibilityListener(PlayerFragment host) {
        this.host = host;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // If bit 4 is set, nothing is done. Otherwise fullscreen is applied again when the
        // controller still records it as on.
        if ((visibility & 4) != 0) {
            PlayerFragment.Companion companion = PlayerFragment.Companion;
            return;
        }
        PlayerFragment host = this.host;
        if (host.fullscreenHandler.state == FullscreenController.FullscreenState.ON) {
            host.setFullscreen(true);
        }
    }

}
