/*
 * Base activity that injects ImageShareActivity once its context is available. The constructor
 * registers the listener that calls inject(). The injected flag limits it to one run, which hands
 * the activity to the ImageShareComponent taken from its generated component.
 */
package jp.co.brimeren.kodansha.morning.weekly.share;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

import jp.co.brimeren.kodansha.morning.weekly.ui.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ImageShareActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_ImageShareActivity() {
        _initHiltInternal();
    }


    @Override
    protected void  inject() {
        if (!injected) {
            // Set before injecting, so a reentrant call cannot inject twice.
            injected = true;
            ((ImageShareComponent)((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)) .generatedComponent()).injectActivity( ((ImageShareActivity)UnsafeCasts.unsafeCast(this)));
        }
    }
    private void _initHiltInternal() {
        addOnContextAvailableListener( new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
}
