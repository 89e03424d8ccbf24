/*
 * Fragment base that ties the viewer control fragment into Hilt. On attach it wraps the host
 * context with a component-aware wrapper. inject() then takes the component from a lazily built
 * FragmentComponentManager and injects this instance, which must be a ViewerControlFragment.
 * Context, inflater and view model factory all pass through the component.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui.viewer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltViewerControlFragment extends Fragment implements GeneratedComponentManagerHolder {

  @Override
  public Context getContext() {
    // Returns null while unattached. The exception is when ensureContext found the fix flag
    // disabled: the earlier wrapper is then still returned after the fragment's own context is
    // cleared.
    if (super.getContext() == null && !hasContext) {
      return null;
    } else {
      ensureContext();
      return componentContext;
    }
  }

  /**
   * Builds the wrapper at most once; later calls keep the first wrapper and the first reading of
   * the flag.
   */
  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    // Both onAttach overloads reach inject(); the injected flag lets only the first call do work.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater uses a component-aware context, so views inflated here can reach the
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // An existing wrapper must belong to this same activity; attaching to a different one throws
    // IllegalStateException.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! "
          + "Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }

  protected void inject() {
    if (injected) {
      return;
    }
    injected = true;
    ((ViewerControlFragmentComponent) generatedComponent())
        .inject((ViewerControlFragment) UnsafeCasts.unsafeCast(this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Double-checked locking: the volatile field is read without the lock, and the lock guards the
   * single creation.
   */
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

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so this fragment's view models can be built through Hilt.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean injected = false;

  private boolean hasContext;
}
