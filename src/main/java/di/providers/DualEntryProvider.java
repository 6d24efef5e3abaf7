/*
 * Factory that builds a new DualEntry on each get(), taking one Entry from the first provider and
 * then one from the second, following Java's left-to-right argument order.
 */
package di.providers;

import factory.Factory;
import inject.Provider;

public final class DualEntryProvider implements Factory {

    public final Provider<Entry> firstProvider;
    public final Provider<Entry> secondProvider;

    public DualEntryProvider(
            Provider<Entry> firstProvider,
            Provider<Entry> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        return new DualEntry(firstProvider.get(), secondProvider.get());
    }

}
