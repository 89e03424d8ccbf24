/*
 * Adds dependency injection to a data-binding fragment: each onAttach builds a context wrapper if
 * none exists, then injects the fragment, and a flag limits injection to one run per instance. The
 * component manager is created lazily under double-checked locking, so concurrent callers share
 * one instance. getContext and the inflater from onGetLayoutInflater return wrappers bound to this
 * fragment. The default ViewModel factory goes through Hilt's fragment factory helper.
 */
package app.storylist;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Base fragment that creates its Hilt component lazily and injects itself when attached.
 */
public abstract class HiltBaseFragment<T extends ViewDataBinding, U extends ViewModel> extends BaseBindingFragment<T, U>
  implements
    GeneratedComponentManagerHolder {

  /**
   * Never reset, so a fragment attached a second time keeps its first injection.
   */
  private boolean injected = false;

  private ContextWrapper baseContext;

  /**
   * Taken from the fix flag when the wrapper is built; while false, getContext returns null
   * whenever the fragment has no host context.
   */
  private boolean hasInjectableContext;

  /**
   * Guards only the creation of componentManagerCache.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Volatile, so a thread that sees it non-null outside the lock also sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManagerCache;

  public final FragmentComponentManager componentManager() {
    if (componentManagerCache == null) {
      synchronized (componentManagerLock) {
        // The second check stops two threads that both passed the first one from each creating a
        // manager.
        if (componentManagerCache == null) {
          componentManagerCache = createComponentManager();
        }
      }
    }
    return componentManagerCache;
  }

  /**
   * Called by componentManager only when no manager is cached yet.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Does nothing once the wrapper exists, so later attaches keep the first context and flag.
   */
  private void ensureContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasInjectableContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The cast requires the runtime class to be StoryListFragment; any other subclass fails with
   * ClassCastException here.
   */
  protected void inject() {
    if (!injected) {
      // Set before the injector runs, so an exception thrown during injection is not retried on a
      // later attach.
      injected = true;
      ((HiltInjector) generatedComponent()).injectInto(
        (StoryListFragment) UnsafeCasts.unsafeCast(
          this
        )
      );
    }
  }

  @Override
  public Context getContext() {
    // Returns null only while there is no host context and the flag is false; otherwise it builds
    // the wrapper if needed and returns it.
    if (super.getContext() == null && !hasInjectableContext) {
      return null;
    }
    ensureContext();
    return baseContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated with this inflater are created under a context wrapper bound to this
    // fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper baseContext = this.baseContext;
    // The first attach, with no wrapper yet, always passes; a later attach to a different activity
    // throws IllegalStateException.
    Preconditions.checkState(
      baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
      (
        "onAttach called multiple times with different Context! "
         + "Hilt Fragments should not be retained."
      )
    );
    ensureContext();
    inject();
  }

  @Override
  public void onAttach(Context context) {
    // Unlike the Activity overload, this path does no check for a changed host.
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass factory to Hilt's helper, which returns the factory used when no
    // explicit one is given.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
