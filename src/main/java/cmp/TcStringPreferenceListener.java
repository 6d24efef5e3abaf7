package cmp;

import android.content.SharedPreferences;

import channels.ConsentSink;

public final class TcStringPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final ConsentSink consentSink;
    public final CMPStorage cmpStorage;

    public TcStringPreferenceListener(ConsentSink consentSink, CMPStorage cmpStorage) {
        this.consentSink = consentSink;
        this.cmpStorage = cmpStorage;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Null keys are ignored.
        if (key != null && key.equals("KEY_TC_STRING")) {
            // The value is read again through cmpStorage rather than from the changed
            // preferences.
            consentSink.submit(cmpStorage.getTcString());
        }
    }

}
