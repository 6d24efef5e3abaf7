package hilt.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.j1_2;
import base.BaseDetailsFragment;
import checks.Checks;
import components.ComponentProvider;
import factories.ViewModelFactories;
import fixes.GetContextFix;
import managers.ComponentHolder;
import managers.ComponentManager;

/**
 * Subclasses must be VideoDetailsFragment, because injection casts this to that type.
 */
public abstract class HiltFragmentBase extends BaseDetailsFragment implements ComponentProvider {

    public ComponentManager componentManager;

    /**
     * Volatile so the unlocked first check never sees a partly built holder.
     */
    public volatile ComponentHolder componentHolder;

    public boolean disableGetContextFix = false;

    public final Object componentLock = new Object();

    public boolean injected = false;

    // Creates the component holder once, guarded by double-checked locking.
    @Override
    public final Object component() {
        if (componentHolder == null) {
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new ComponentHolder(this);
                }
            }
        }
        return componentHolder.component();
    }

    @Override
    public final Context getContext() {
        // With no host context this returns null, unless the fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return componentManager;
    }

    @Override
    public final j1_2.b_2 getDefaultViewModelProviderFactory() {
        return ViewModelFactories.wrap(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        // Both onAttach overloads may run for one attach. The flag keeps injection to a single
        // call.
        if (!injected) {
            injected = true;
            ((FragmentInjector) component()).injectFragment((VideoDetailsFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this clone get a ComponentManager context bound to this fragment.
        return inflater.cloneInContext(new ComponentManager(inflater, this));
    }

    public final void ensureComponentManager() {
        if (componentManager == null) {
            componentManager = new ComponentManager(super.getContext(), this);
            disableGetContextFix = GetContextFix.isDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ComponentManager componentManager = this.componentManager;
        // This runs before ensureComponentManager, so it compares against the manager from an
        // earlier attach. A first attach passes because the field is null.
        Checks.checkState(componentManager == null || ComponentHolder.unwrapContext(componentManager) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        if (!injected) {
            injected = true;
            ((FragmentInjector) component()).injectFragment((VideoDetailsFragment) this);
        }
    }

}
