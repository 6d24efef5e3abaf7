/*
 * Base fragment that lazily builds a dependency component and wraps its context so lookups and
 * inflated views see that component. It injects the concrete GalleryFragment once, on first
 * attach. generatedComponent creates the ComponentManager with double-checked locking on
 * componentLock, and the volatile field makes the new instance visible to other threads. Both
 * onAttach overloads call ensureContext first and then inject through GalleryInjector, guarded by
 * the injected flag, so the subclass must be a GalleryFragment.
 */
package app.gallery;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.checks.Checks;
import app.componentholder.ComponentHolder;
import app.componentmanager.ComponentContextWrapper;
import app.componentmanager.ComponentManager;
import app.contextfix.ContextFix;
import app.viewmodelfactory.ViewModelFactories;
import base.LoggingFragment;

public abstract class BaseGalleryFragment extends LoggingFragment implements ComponentHolder {

    public volatile ComponentManager componentManager;
    public ComponentContextWrapper contextWrapper;
    public boolean hasFragmentContext = false;

    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // The unlocked outer check skips the lock once the manager exists. The inner check stops
        // two racing threads from both creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless ensureContext has already set hasFragmentContext.
        if (super.getContext() == null && !hasFragmentContext) {
            return null;
        }
        ensureContext();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper contextWrapper = this.contextWrapper;
        // Fails when a wrapper already exists and resolves to a different activity than this one.
        // A first attach has no wrapper and passes.
        Checks.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        ensureContext();
        // The flag keeps injection to at most once, even if attach runs repeatedly.
        if (!injected) {
            injected = true;
            GalleryInjector injector = ((GalleryInjector) generatedComponent());
            injector.inject((GalleryFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!injected) {
            injected = true;
            GalleryInjector injector = ((GalleryInjector) generatedComponent());
            injector.inject((GalleryFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a component-aware context so inflated views can reach this
        // fragment's component.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    public final void ensureContext() {
        // Built only once, so later calls keep the first wrapper and the first hasFragmentContext
        // result.
        if (contextWrapper == null) {
            contextWrapper = new ComponentContextWrapper(super.getContext(), this);
            hasFragmentContext = ContextFix.isDisabled(super.getContext());
        }
    }
}
