/*
 * Factory that, on each get(), wraps the DataStore of StreamItem from its provider in a new
 * StreamHolder.
 */
package di.providers;

import datastore.DataStore;
import factory.Factory;
import inject.Provider;
import stream.StreamItem;

public final class WrapperProvider implements Factory {

    public final Provider<DataStore<StreamItem>> streamProvider;

    public WrapperProvider(Provider<DataStore<StreamItem>> streamProvider) {
        this.streamProvider = streamProvider;
    }

    @Override
    public final Object get() {
        return new StreamHolder(streamProvider.get());
    }

}
