package contents.list.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment;

/**
 * Hilt base class that injects {@link ContentsListFragment}.
 */
public abstract class HiltBaseFragment<T extends ViewDataBinding, U extends ViewModel> extends BaseBindingFragment<T, U> implements GeneratedComponentManagerHolder {

  // Context wrapper created by Hilt for this fragment.
  private ContextWrapper baseContext;
  /**
   * True when the getContext fix is disabled; getContext then keeps returning the cached wrapper
   * after super.getContext() becomes null.
   */
  private boolean contextAvailable;
  // Used to create the wrapper and the Hilt component lazily only when needed.
  private volatile FragmentComponentManager cachedComponentManager;
  // Used to aquire a lock during cachedComponentManager's creation time.
  private final Object componentLock = new Object();
  // Used to make the injection to happen only when it is created for the first time.
  private boolean injected = false;

  /**
   * The wrapper is built once from the first attach context and reused afterwards.
   */
  private void initContext() {
    if (baseContext == null) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  // This method is called lazily only when the Hilt component is first needed.
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets other threads see a fully built manager
    // without taking the lock.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  @Override
  public Context getContext() {
    // Before attach or after detach the base context is null; return null unless the fix is
    // disabled.
    if (super.getContext() == null && !contextAvailable) {
      return null;
    } else {
      initContext();
      return baseContext;
    }
  }

  protected void inject() {
    // The flag is set before injecting, so a second onAttach call from either overload does not
    // inject again.
    if (!injected) {
      injected = true;
      ((FragmentInjector) generatedComponent()).injectFragment(((ContentsListFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both onAttach overloads may run; initContext and inject do nothing the second time.
    initContext();
    inject();
  }

  /** Hilt implementation of the <code>onGetLayoutInflater</code> method. */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapper tied to this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A retained fragment reattached to another activity would keep the old wrapper, so that case
    // fails here instead.
    final boolean validBaseContext =
        (baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity);
    Preconditions.checkState(validBaseContext,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");

    initContext();
    inject();
  }

  @Override
  public  ViewModelProvider.Factory
  getDefaultViewModelProviderFactory() {
    // Lets Hilt view models be created, falling back to the inherited factory.
    return DefaultViewModelFactories.getFragmentFactory(this,
        super.getDefaultViewModelProviderFactory());
  }
}
