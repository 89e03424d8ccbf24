/*
 * Groups two bindings for AppInfoListViewModel: BindsModule maps it to the ViewModel type, and
 * KeyModule supplies the string key that identifies it.
 */
package jp.co.brimeren.appinfo.fragments;

import androidx.lifecycle.ViewModel;

public final class AppInfoListViewModel_HiltModules {
  private AppInfoListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AppInfoListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the view model's fully qualified class name as a literal, so renaming or moving the
     * class leaves this string unchanged.
     */
    public static String provide() {
      return "jp.co.brimeren.appinfo.fragments.AppInfoListViewModel";
    }
  }
}
