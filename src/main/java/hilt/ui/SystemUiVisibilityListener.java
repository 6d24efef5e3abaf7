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
        // If the fullscreen flag is set, nothing is done. Otherwise fullscreen is applied again
        // when the controller still records it as on.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
            return;
        }
        if (host.fullscreenHandler.state == FullscreenController.FullscreenState.ON) {
            host.setFullscreen(true);
        }
    }

}
