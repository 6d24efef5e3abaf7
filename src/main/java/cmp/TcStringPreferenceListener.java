package cmp;

import android.content.SharedPreferences;

import channels.ConsentSink;

public final class TcStringPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final ConsentSink consentSink;
    public final CMPStorage consentReader;

    public TcStringPreferenceListener(ConsentSink consentSink, CMPStorage consentReader) {
        this.consentSink = consentSink;
        this.consentReader = consentReader;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Null keys are ignored. The hash test only filters quickly, and equals decides the match.
        if (key != null && key.hashCode() == 1749226977 && key.equals("KEY_TC_STRING")) {
            // The value is read again through consentReader rather than from the changed
            // preferences.
            consentSink.submit(consentReader.getTcString());
        }
    }

}
