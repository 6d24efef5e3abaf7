/*
 * Factory that builds a new ConfigPair on each get() from the Config and CoroutineContext
 * providers. The Config is fetched first and fills the pair's first constructor argument.
 */
package di.providers;

import config.Config;
import coroutines.CoroutineContext;
import factory.Factory;
import inject.Provider;

public final class PairProvider implements Factory {
    public final Provider<Config> configProvider;
    public final Provider<CoroutineContext> clientProvider;

    public PairProvider(Provider<Config> provider, Provider<CoroutineContext> provider2) {
        this.configProvider = provider;
        this.clientProvider = provider2;
    }

    @Override
    public final Object get() {
        return new ConfigPair(this.configProvider.get(), this.clientProvider.get());
    }
}
