/*
 * Seek bar base, built on ReverseSeekBar, that injects its members during construction. Each
 * constructor calls inject() right after the superclass constructor returns. inject() takes the
 * component from a lazily made ViewComponentManager and injects this instance, which must be a
 * ViewerSeekBar. A flag keeps the injection from repeating.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.control;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import jp.co.brimeren.kodansha.morning.weekly.views.ReverseSeekBar;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ViewerSeekBarBase extends ReverseSeekBar implements GeneratedComponentManagerHolder {
  ViewerSeekBarBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  ViewerSeekBarBase(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Both constructors inject, so members are set before a subclass constructor body runs.
    inject();
  }

  protected void inject() {
    if (injected) {
      return;
    }
    injected = true;
    ((ViewerSeekBarComponent) generatedComponent()).inject((ViewerSeekBar) UnsafeCasts.unsafeCast(this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      // Made on first use and then reused; no lock guards this creation.
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  private ViewComponentManager componentManager;

  private boolean injected;
}
