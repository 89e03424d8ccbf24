/*
 * Attaches a Hilt fragment component to this fragment and fills its members once, when it first
 * attaches. The component manager is built lazily, and its component is cast to
 * BookshelfListBuilder to inject this instance as a BookshelfListFragment. getContext and
 * onGetLayoutInflater hand out the host context and inflater wrapped by the component manager. The
 * default view model factory is replaced by Hilt's fragment factory around the base one.
 */
package app.bookshelf2;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import bookshelf.BookshelfListBuilder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment;

/**
 * Hilt base of the bookshelf list: injects {@link BookshelfListFragment} through the fragment
 * component on attach, before the binding base starts observing the injected view model.
 */
public abstract class BookshelfBaseFragment<T extends ViewDataBinding, U extends ViewModel> extends BaseBindingFragment<T, U>
    implements GeneratedComponentManagerHolder {

  /**
   * Set before injecting, so a second attach skips injection.
   */
  private boolean injected = false;

  private ContextWrapper baseContext;

  private boolean hasInjectableContext;

  private final Object componentManagerLock = new Object();

  private volatile FragmentComponentManager componentManager;

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Double-checked: the lock is taken only while the manager is still null, and volatile makes
      // the built manager visible to every thread.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void ensureContext() {
    if (baseContext == null) {
      // Made once, so a later attach keeps this first wrapper.
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the unwrapped context. When true, getContext keeps returning the wrapper even
      // after the host context is gone.
      hasInjectableContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((BookshelfListBuilder) generatedComponent()).injectBookshelfListFragment(
          UnsafeCasts.<BookshelfListFragment>unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !hasInjectableContext) {
      return null;
    }
    ensureContext();
    return baseContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Context context) {
    ensureContext();
    // Runs before super.onAttach, so members are already set when the base class runs its attach
    // steps.
    inject();
    super.onAttach(context);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
