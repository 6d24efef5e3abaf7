package cmp;

import core.Unit;
import functions.Callback;

public final class UnregisterListenerAction implements Callback {

    public final CmpStorage consentReader;
    public final TcStringPreferenceListener listener;

    public UnregisterListenerAction(CmpStorage consentReader, TcStringPreferenceListener listener) {
        this.consentReader = consentReader;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        // This needs the same listener instance that was registered, or the registration stays in
        // place.
        consentReader.prefs.unregisterOnSharedPreferenceChangeListener(listener);
        return Unit.INSTANCE;
    }

}
