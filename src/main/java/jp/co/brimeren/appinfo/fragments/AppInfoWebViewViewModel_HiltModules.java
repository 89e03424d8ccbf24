/*
 * Groups two bindings for AppInfoWebViewViewModel: BindsModule maps it to the ViewModel type, and
 * KeyModule supplies its string key.
 */
package jp.co.brimeren.appinfo.fragments;

import androidx.lifecycle.ViewModel;

public final class AppInfoWebViewViewModel_HiltModules {
  private AppInfoWebViewViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AppInfoWebViewViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the fully qualified class name as a fixed literal, so the key does not change if the
     * class is renamed or moved.
     */
    public static String provide() {
      return "jp.co.brimeren.appinfo.fragments.AppInfoWebViewViewModel";
    }
  }
}
