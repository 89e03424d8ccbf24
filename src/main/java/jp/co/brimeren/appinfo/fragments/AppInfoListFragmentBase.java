/*
 * Base fragment that connects AppInfoListFragment to Hilt. On attach it wraps the host context
 * once, then injects the fragment a single time through the component of a lazily created
 * FragmentComponentManager. getContext and onGetLayoutInflater both return wrappers built against
 * this fragment, so views and lookups resolve through its component. ViewModels obtained through
 * the default factory go through Hilt's fragment factory, which falls back to the platform
 * default.
 */
package jp.co.brimeren.appinfo.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class AppInfoListFragmentBase extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Created on the first attach from the host context and kept from then on; onAttach(Activity)
   * compares any later host against it.
   */
  private ContextWrapper contextWrapper;

  /**
   * Taken from FragmentGetContextFix when the wrapper is made. When true, getContext keeps
   * returning the wrapper after the host context is gone.
   */
  private boolean contextCheckDisabled;

  /**
   * volatile so that the unlocked first read in componentManagerImpl sees a fully built manager
   * published by another thread.
   */
  private volatile FragmentComponentManager _componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stops repeated onAttach calls, from either overload, from injecting twice.
   */
  private boolean injected = false;

  /**
   * Overridable hook; componentManagerImpl calls it at most once per fragment instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The first call also creates the component manager, through componentManagerImpl.
   */
  @Override
  public final Object generatedComponent() {
    return componentManagerImpl().generatedComponent();
  }

  // Wraps the host context once so that views and lookups go through the Hilt component.
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Both values are read together on first creation only, so the flag stays as it was at the
      // first attach.
      contextCheckDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public dagger.hilt.internal.GeneratedComponentManager<?> componentManager() {
    return componentManagerImpl();
  }

  // Lazily creates the component manager, double-checked under a lock.
  public final FragmentComponentManager componentManagerImpl() {
    if (_componentManager == null) {
      synchronized (componentManagerLock) {
        if (_componentManager == null) {
          _componentManager = createComponentManager();
        }
      }
    }
    return _componentManager;
  }

  @Override
  public Context getContext() {
    // With no host context and the fix enabled, returns null as a detached Fragment does. With the
    // fix disabled, the flag can only be true after an earlier attach, so it returns the wrapper
    // kept from that attach.
    if (super.getContext() == null && !contextCheckDisabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  protected void inject() {
    // The flag is set before the injector is called, so every later call does nothing.
    if (!injected) {
      injected = true;
      ((AppInfoListFragment_GeneratedInjector) generatedComponent()).injectAppInfoListFragment((AppInfoListFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = this.contextWrapper;
    // Rejects an attach to a different activity once a wrapper exists, because that wrapper is
    // bound to the first host. A first attach has no wrapper yet and always passes.
    dagger.hilt.internal.Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContextWrapper();
    // The injected flag keeps this overload and onAttach(Context) from injecting twice when both
    // run.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // Starts from the inflater the superclass would return, so the clone keeps its settings and
    // only swaps the context.
    final LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflate views with the Hilt-wrapped context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Same setup as the Activity overload, but without the host-identity check.
    ensureContextWrapper();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory creates Hilt-injected ViewModels and hands other requests to the superclass
    // default passed here.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
