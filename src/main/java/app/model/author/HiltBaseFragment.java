/*
 * Gives a data-binding fragment Hilt support: onAttach wraps the host context and then injects
 * members through the component that a lazily created FragmentComponentManager supplies.
 * getContext and the layout inflater both hand out Hilt context wrappers, so views and lookups
 * reach the fragment's component. View models default to Hilt's factory, layered over the base
 * class factory.
 */
package app.model.author;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment;

/**
 * Hilt base class that wraps the fragment context and injects the fragment's members.
 */
public abstract class HiltBaseFragment<T extends ViewDataBinding, U extends ViewModel> extends BaseBindingFragment<T, U> implements GeneratedComponentManager {

    /**
     * Built once on first use by componentManager; volatile so that the unlocked read in the
     * double-checked lock sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so that the two onAttach overloads, which may both run, inject only once.
     */
    private boolean injected = false;

    protected void inject() {
        if (!injected) {
            injected = true;
            FragmentComponent fragmentComponent = ((FragmentComponent) generatedComponent());
            // The cast assumes the concrete subclass is a StoryDocumentHeaderFragment, the only
            // type FragmentComponent can inject.
            fragmentComponent.injectFragment( (StoryDocumentHeaderFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private ContextWrapper contextWrapper;
    /**
     * Set from FragmentGetContextFix when the wrapper is built; while true, getContext keeps
     * returning the wrapper even after the base context is gone.
     */
    private boolean contextAvailable;

    @Override
    public Context getContext() {
        // Before attach the base context is null and no wrapper exists yet, so null is returned.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        initContext();
        return contextWrapper;
    }

    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    // Clones the inflater with the Hilt context wrapper.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // If a wrapper exists from an earlier attach, the new activity must be the same one;
        // otherwise checkState throws with this message.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
