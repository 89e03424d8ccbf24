/*
 * Fragment base that holds a ResultCallback listener, taken from the attaching context when that
 * context implements one, and dropped on detach.
 */
package app.bridelix;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.security.ResultCallback;

abstract class ListenerFragment<T> extends Fragment {
    protected ResultCallback<T> listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Context が ResultCallback を実装していたら自動的にリスナーとしてセットする
        if (context instanceof ResultCallback) {
            // Raw cast: the callback's type argument is not checked.
            setListener((ResultCallback) context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing here releases the host, so listener is null after detach.
        clearListener();
    }

    public void setListener(ResultCallback<T> listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }
}
