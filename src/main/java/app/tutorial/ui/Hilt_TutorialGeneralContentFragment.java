/*
 * Fills TutorialGeneralContentFragment's members from its Hilt component when it attaches:
 * onAttach calls inject, which casts the result of generatedComponent to TutorialUiEntryPoint. The
 * component comes from a single FragmentComponentManager, created lazily for each fragment.
 */
package app.tutorial.ui;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseBindingFragment;
import tutorialui.TutorialUiEntryPoint;

/**
 * Hilt base of TutorialGeneralContentFragment. The cast in inject means only TutorialGeneralContentFragment may extend it.
 */
public abstract class Hilt_TutorialGeneralContentFragment<T extends ViewDataBinding, U extends ViewModel> extends BaseBindingFragment<T, U> implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the unlocked first check in componentManager never sees a half-built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a later onAttach, for example after the fragment is re-attached, does
   * not inject a second time.
   */
  private boolean injected = false;

  /**
   * Injects before BaseBindingFragment.onAttach, which registers the injected view model.
   */
  @Override
  public void onAttach(Context context) {
    inject();
    super.onAttach(context);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((TutorialUiEntryPoint) generatedComponent()).injectTutorialGeneralContentFragment(UnsafeCasts.<TutorialGeneralContentFragment>unsafeCast(this));
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, so two racing callers still create only one manager.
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
}
