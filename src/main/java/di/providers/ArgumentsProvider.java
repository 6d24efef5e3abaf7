/*
 * Factory that, on each get(), builds a new ArgumentsBundle. It pulls values from four providers
 * and passes the StreamHolder provider as a Lazy instead of a resolved value. Whether the four
 * values are new or shared instances depends on those providers' own scoping.
 */
package di.providers;

import config.Config;
import coroutines.CoroutineContext;
import factory.Factory;
import factory.LazyFactory;
import inject.Provider;
import lazy.Lazy;
import repository.Repository;

public final class ArgumentsProvider implements Factory {
    public final Provider<CoroutineContext> hostProvider;
    public final Provider<Repository> repositoryProvider;
    public final Provider<Config> sessionProvider;
    public final Provider<StateHolder> stateProvider;
    /**
     * This provider is never called in get(); it is only handed to the bundle, wrapped when
     * needed.
     */
    public final Provider<StreamHolder> lifecycleProvider;

    public ArgumentsProvider(
            Provider<CoroutineContext> provider,
            Provider<Repository> provider2,
            Provider<Config> provider3,
            Provider<StateHolder> provider4,
            Provider<StreamHolder> provider5) {
        this.hostProvider = provider;
        this.repositoryProvider = provider2;
        this.sessionProvider = provider3;
        this.stateProvider = provider4;
        this.lifecycleProvider = provider5;
    }

    @Override
    public final Object get() {
        Provider<StreamHolder> lifecycleProvider = this.lifecycleProvider;
        // Reuses the provider when it is already lazy, otherwise wraps it.
        Lazy lifecycle = lifecycleProvider instanceof Lazy
                ? (Lazy) lifecycleProvider
                : new LazyFactory<>(lifecycleProvider);
        // Arguments are positional and must stay in the bundle constructor's order: context,
        // repository, config, state holder, then the lazy stream holder.
        return new ArgumentsBundle(
                this.hostProvider.get(),
                this.repositoryProvider.get(),
                this.sessionProvider.get(),
                this.stateProvider.get(),
                lifecycle);
    }
}
