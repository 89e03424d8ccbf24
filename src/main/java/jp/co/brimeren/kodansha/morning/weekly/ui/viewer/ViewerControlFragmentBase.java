/*
 * Fragment base with the same Hilt wiring as the viewer control base, except that inject() goes
 * through ViewerFragmentComponent. This instance must therefore be a ViewerFragment. Attach
 * creates a wrapped context, and then injects once through a lazily created
 * FragmentComponentManager. getContext, the layout inflater and the default view model factory are
 * all routed through that component.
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

public abstract class ViewerControlFragmentBase extends Fragment implements GeneratedComponentManagerHolder {

  /**
   * Package-private, so only classes in this package can subclass it directly.
   */
  ViewerControlFragmentBase() {}

  @Override
  public Context getContext() {
    // Null before attach. If ensureContext recorded the fix flag as disabled, the stored wrapper
    // stays available after detach.
    if (super.getContext() == null && !hasContext) {
      return null;
    } else {
      ensureContext();
      return componentContext;
    }
  }

  /**
   * Runs its body only while no wrapper exists, so the flag is read just once.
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
    // inject() is guarded by a flag, so calling it from both attach paths is harmless.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapper tied to this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Guards against one instance being attached to a second, different activity; that case throws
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
    ((ViewerFragmentComponent) generatedComponent()).inject((ViewerFragment) UnsafeCasts.unsafeCast(this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The volatile field plus the lock ensure concurrent first calls create just one manager.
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
    // Delegates to a Hilt factory that falls back on the default factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean injected = false;

  private boolean hasContext;
}
