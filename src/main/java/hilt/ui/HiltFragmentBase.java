/*
 * Base for VideoDetailsFragment that hooks it into a Hilt component. A ComponentManager is created
 * lazily and supplies the component, the fragment's context and layout inflater are wrapped in
 * ComponentContextWrapper, and the default ViewModel factory is routed through ViewModelFactories.
 * On attach the context wrapper is built first; then generatedComponent() is cast to
 * VideoDetailsFragmentInjector and injects the fragment, which must therefore be a
 * VideoDetailsFragment.
 */
package hilt.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import base.BaseDetailsFragment;
import app.checks.Checks;
import app.componentholder.ComponentHolder;
import app.viewmodelfactory.ViewModelFactories;
import app.contextfix.ContextFix;
import app.componentmanager.ComponentManager;
import app.componentmanager.ComponentContextWrapper;

public abstract class HiltFragmentBase extends BaseDetailsFragment implements ComponentHolder {

    public ComponentContextWrapper componentContext;

    /**
     * Volatile so that the unlocked first check in generatedComponent() sees a fully published
     * manager.
     */
    public volatile ComponentManager componentHolder;

    public boolean disableGetContextFix = false;

    public final Object componentLock = new Object();

    /**
     * Set before the first inject call. Both attach overloads may run for one attach, and this
     * flag keeps injection to a single time.
     */
    public boolean injected = false;

    // Creates the component holder once, guarded by double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new ComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Trace: before attach the base context is null and the flag is false, so null is
        // returned. If the flag was set at the first wrap, a detached fragment keeps returning the
        // cached wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ((VideoDetailsFragmentInjector) generatedComponent()).inject((VideoDetailsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call makes a fresh wrapper around the inflater instead of reusing componentContext.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    /**
     * Idempotent: the wrapper and the flag are computed once, from the base context seen at that
     * moment.
     */
    public final void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = new ComponentContextWrapper(super.getContext(), this);
            disableGetContextFix = ContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentContextWrapper componentContext = this.componentContext;
        // This runs before ensureComponentContext, so it compares against the manager from an
        // earlier attach. A first attach passes because the field is null.
        Checks.checkState(componentContext == null || ComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        if (!injected) {
            injected = true;
            ((VideoDetailsFragmentInjector) generatedComponent()).inject((VideoDetailsFragment) this);
        }
    }

}
