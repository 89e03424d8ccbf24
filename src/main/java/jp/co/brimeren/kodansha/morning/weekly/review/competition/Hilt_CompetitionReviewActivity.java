/*
 * Base activity that injects CompetitionReviewActivity once its context is available. The
 * constructor registers a listener that calls inject(). inject() casts the activity's generated
 * component to CompetitionReviewComponent and passes itself in.
 */
package jp.co.brimeren.kodansha.morning.weekly.review.competition;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.databinding.ViewDataBinding;

import dagger.hilt.internal.UnsafeCasts;

import jp.co.brimeren.kodansha.morning.weekly.mvvm.ViewModel;
import jp.co.brimeren.kodansha.morning.weekly.ui.MorningActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_CompetitionReviewActivity<T extends ViewDataBinding, U extends ViewModel> extends MorningActivity<T, U> {
    /**
     * Guards inject() so repeated context-available callbacks or direct calls inject only once.
     */
    private boolean injected = false;

    Hilt_CompetitionReviewActivity() {
        _initHiltInternal();
    }


    @Override
    protected void  inject() {
        if (!injected) {
            // The casts need this object to be a CompetitionReviewActivity whose component
            // implements CompetitionReviewComponent; otherwise a ClassCastException is thrown.
            injected = true;
            ((CompetitionReviewComponent)((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)) .generatedComponent()).injectActivity( ((CompetitionReviewActivity)UnsafeCasts.unsafeCast(this)));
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
