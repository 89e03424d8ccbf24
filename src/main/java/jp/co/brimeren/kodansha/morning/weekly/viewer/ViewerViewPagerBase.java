/*
 * View pager base that injects its members as soon as it is built. The constructor calls inject(),
 * which takes the component from a lazily created ViewComponentManager. It then injects this
 * instance, which must be a ViewerViewPager.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ViewerViewPagerBase extends ViewPager implements GeneratedComponentManagerHolder {
  ViewerViewPagerBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs before any subclass constructor body, so injected fields are set by then.
    inject();
  }

  protected void inject() {
    if (injected) {
      return;
    }
    // Later inject() calls return at once.
    injected = true;
    ((ViewerViewPagerComponent) generatedComponent()).inject((ViewerViewPager) UnsafeCasts.unsafeCast(this));
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  public final ViewComponentManager componentManager() {
    // Created on first use; no lock guards this creation.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  private ViewComponentManager componentManager;

  private boolean injected;
}
