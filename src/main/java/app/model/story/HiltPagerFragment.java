/*
 * Base pager fragment that adds Hilt dependency injection to ViewerPagerFragment. On attach it
 * wraps the host context in a component-aware ContextWrapper. It then injects once by casting the
 * generated component to ComponentInjector and passing itself in as a StoryViewerPagerFragment.
 * getContext, the layout inflater and the default ViewModel factory all go through that component,
 * so lookups from this fragment see its bindings. The component manager is built lazily and shared
 * across threads under a lock.
 */
package app.model.story;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.ViewerPagerFragment;
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.ViewerPagerViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import app.page.PageCollection;
import app.page.PageItem;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltPagerFragment<T extends ViewerPagerViewModel<U, ? extends V>, U extends PageCollection<?>, V extends PageItem> extends ViewerPagerFragment<T, U, V> implements GeneratedComponentManagerHolder {
  /**
   * Checked twice around the lock and volatile, so other threads see a fully built manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;
  private final Object componentLock = new Object();
  private ContextWrapper contextWrapper;
  private boolean hasHiltContext;
  private boolean injected = false;
  /**
   * The wrapper is created only on the first call, so repeated attaches and getContext calls reuse
   * it.
   */
  private void attachContext() {
    if (this.contextWrapper == null) {
      this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // When this flag is true, getContext keeps returning the wrapper even after
      // super.getContext() has become null.
      this.hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }
  public final FragmentComponentManager componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    attachContext();
    inject();
  }
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A second attach to a different activity is rejected, because the existing wrapper and
    // component belong to the first one.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! "
        + "Hilt Fragments should not be retained.");
    attachContext();
    inject();
  }
  @Override
  public Context getContext() {
    // With no host context and the flag false, null is returned rather than building a wrapper
    // around null.
    if (super.getContext() == null && !hasHiltContext) {
      return null;
    }
    attachContext();
    return contextWrapper;
  }
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflaterWithFragmentModule = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a component-aware wrapper so views inflated here resolve the
    // fragment's component.
    return inflaterWithFragmentModule.cloneInContext(FragmentComponentManager.createContextWrapper(inflaterWithFragmentModule, this));
  }
  protected void inject() {
    if (!injected) {
      // Set before injecting, so repeated onAttach calls inject only once; the cast below assumes
      // the concrete subclass is a StoryViewerPagerFragment.
      injected = true;
      ((ComponentInjector) generatedComponent()).injectStoryViewerPagerFragment((StoryViewerPagerFragment) UnsafeCasts.unsafeCast(this));
    }
  }
}
