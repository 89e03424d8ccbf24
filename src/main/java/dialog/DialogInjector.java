/*
 * Declares the one method that fills a MorningDialog's injected members.
 */
package dialog;

import jp.co.brimeren.kodansha.morning.weekly.dialog.MorningDialog;

public interface DialogInjector {

    void injectDialog(MorningDialog dialog);
}
