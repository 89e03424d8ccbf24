package callback;

import android.widget.RatingBar;

/**
 * Rating listener of the data bindings: passes each change on with the id the binding gave it.
 */
public final class BindingRatingListener implements RatingBar.OnRatingBarChangeListener {

    final BindingRatingHandler mListener;
    final int mSourceId;

    public BindingRatingListener(BindingRatingHandler listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRatingChanged(RatingBar callbackArg_0, float callbackArg_1, boolean callbackArg_2) {
        mListener.onRatingChanged(mSourceId, callbackArg_0, callbackArg_1, callbackArg_2);
    }

    public interface BindingRatingHandler {
        void onRatingChanged(int sourceId, RatingBar callbackArg_0, float callbackArg_1, boolean callbackArg_2);
    }
}
