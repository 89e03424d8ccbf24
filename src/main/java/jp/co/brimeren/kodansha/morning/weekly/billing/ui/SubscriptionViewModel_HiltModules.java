/*
 * Groups the registration pieces for SubscriptionViewModel: a key string and a binding as an
 * androidx ViewModel.
 */
package jp.co.brimeren.kodansha.morning.weekly.billing.ui;

import androidx.lifecycle.ViewModel;

public final class SubscriptionViewModel_HiltModules {
  private SubscriptionViewModel_HiltModules() {}

  public static final class KeyModule {
    private KeyModule() {}

    // Key under which the view model is registered.
    public static String provide() {
      // The key is the class's fully qualified name, so it must change if the class moves.
      return "jp.co.brimeren.kodansha.morning.weekly.billing.ui.SubscriptionViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(SubscriptionViewModel vm);
  }
}
