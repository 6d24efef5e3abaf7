/*
 * Function0 callback that, when invoked, detaches the given TcStringPreferenceListener from the
 * SharedPreferences returned by cmpStorage.getPrefs() and returns Unit, so its change callbacks
 * stop.
 */
package cmp;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UnregisterListenerAction implements Function0<Unit> {

    public final CMPStorage cmpStorage;
    public final TcStringPreferenceListener listener;

    public UnregisterListenerAction(CMPStorage cmpStorage, TcStringPreferenceListener listener) {
        this.cmpStorage = cmpStorage;
        this.listener = listener;
    }

    @Override
    public final Unit invoke() {
        cmpStorage.getPrefs().unregisterOnSharedPreferenceChangeListener(listener);
        return Unit.INSTANCE;
    }

}
