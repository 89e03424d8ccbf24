package jp.co.brimeren.kodansha.morning.weekly.ui;

import javax.inject.Provider;

public final class EnqueteWebViewViewModelKeyProvider implements Provider {
    public static String key() {
        // The key comes from the class-name string and changes with it.
        return z5.d_2.d(EnqueteWebViewViewModelName.className());
    }
}
