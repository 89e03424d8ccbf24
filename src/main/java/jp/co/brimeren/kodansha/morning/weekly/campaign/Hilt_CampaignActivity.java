package jp.co.brimeren.kodansha.morning.weekly.campaign;

import android.content.Context;

import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.MorningActivity;

import y5.c_2;
import y5.e_2;

/**
 * Injection is triggered from a context-available listener registered in the constructor, so the
 * ViewModel is filled before the activity can use it.
 */
public abstract class Hilt_CampaignActivity<T extends ViewDataBinding, U extends ViewModel> extends MorningActivity<T, U> {
  private boolean injected = false;

  Hilt_CampaignActivity() {
    super();
    _initHiltInternal();
  }

  @Override
  protected void inject() {
    // The flag keeps injection to a single run even if inject() is called again by a subclass or a
    // repeated context callback.
    if (!injected) {
      injected = true;
      ((CampaignComponent) ((c_2) e_2.a(this)).generatedComponent()).injectActivity((CampaignActivity) e_2.a(this));
    }
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new d.b_2() {
      @Override
      public void onContextAvailable(final Context context) {
        inject();
      }
    });
  }
}
