/*
 * Shows a confirm dialog whose texts come from fragment arguments and reports the outcome on the
 * shared event bus. Builder fills a Bundle that newInstance stores as the arguments, and
 * onCreateDialog reads the same keys back to build an AlertDialog. Each button press or cancel
 * posts a DialogEvent carrying the fragment's tag, so listeners match events by the tag passed to
 * show.
 */
package dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;

import event.DialogEvent;
import bus.BusProvider;

public class ConfirmDialogFragment extends DialogFragment {

    public static final String TAG = "l9.c";

    public static class Builder {

        private final Context context;

        /**
         * Returned as-is by build, so later setter calls on the same Builder still change a bundle
         * already handed out.
         */
        private final Bundle bundle;

        public Builder(Context context) {
            this.context = context;
            this.bundle = new Bundle();
        }

        public Bundle build() {
            return bundle;
        }

        public Builder setTitle(String title) {
            bundle.putString("title", title);
            return this;
        }

        /**
         * The resource overloads resolve the string through the Builder's context at call time.
         */
        public Builder setTitle(int resId) {
            setTitle(context.getString(resId));
            return this;
        }

        public Builder setMessage(String message) {
            bundle.putString("message", message);
            return this;
        }

        public Builder setMessage(int resId) {
            setMessage(context.getString(resId));
            return this;
        }

        public Builder setNegativeButton(String text) {
            bundle.putString("negative", text);
            return this;
        }

        public Builder setNegativeButton(int resId) {
            setNegativeButton(context.getString(resId));
            return this;
        }

        public Builder setPositiveButton(String text) {
            bundle.putString("positive", text);
            return this;
        }

        public Builder setPositiveButton(int resId) {
            setPositiveButton(context.getString(resId));
            return this;
        }

    }

    /**
     * @param args The configuration arguments.
     * @return The new instance of {@link ConfirmDialogFragment}
     */
    public static ConfirmDialogFragment newInstance(Builder args) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        // Because the texts are stored as arguments, they survive the fragment being recreated.
        fragment.setArguments(args.build());
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancel reuses the negative button's code 2; only the cancelled flag tells the two apart.
        super.onCancel(dialog);
        // AlertDialogがキャンセルされたことを通知.
        BusProvider.getDefault().post(new DialogEvent
                .Builder(getTag())
                .setButton(2)
                .setCancelled(true)
                .build());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached.
        Context context = requireActivity();

        String title = null;
        String message = null;
        String positive = null;
        String negative = null;

        // Without arguments, all four texts stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            message = bundle.getString("message");
            positive = bundle.getString("positive");
            negative = bundle.getString("negative");
        }

        // PositiveButtonのテキストが指定されていない場合「OK」で表示する.
        if (TextUtils.isEmpty(positive)) {
            positive = context.getString(android.R.string.ok);
        }

        return new AlertDialog
                .Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, this::onPositiveClick)
                .setNegativeButton(negative, this::onNegativeClick)
                .create();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // 内部の表示状態フラグをリフレクションで設定してからトランザクションで追加する.
        try {
            // The fields are looked up by name, so if DialogFragment lacks either one, show fails
            // with a RuntimeException from the catch below.
            Field field = DialogFragment.class.getDeclaredField("mDismissed");
            field.setAccessible(true);
            field.set(this, false);

            field = DialogFragment.class.getDeclaredField("mShownByMe");
            field.setAccessible(true);
            field.set(this, true);

        } catch (
                NoSuchFieldException |
                        IllegalAccessException |
                        IllegalArgumentException error) {

            throw new RuntimeException(error);
        }

        FragmentTransaction transaction = manager.beginTransaction();

        transaction.add(this, tag);
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, though the transaction is then lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Button code 1 with cancelled false marks a positive press; listeners read these codes from
     * the DialogEvent.
     */
    private void onPositiveClick(DialogInterface dialog, int which) {
        // OKボタンが押下されたことを通知.
        BusProvider.getDefault().post(new DialogEvent
                .Builder(getTag())
                .setButton(1)
                .setCancelled(false)
                .build());
    }

    /**
     * A negative press sends code 2 like onCancel, but with cancelled false.
     */
    private void onNegativeClick(DialogInterface dialog, int which) {
        // CANCELボタンが押下されたことを通知.
        BusProvider.getDefault().post(new DialogEvent
                .Builder(getTag())
                .setButton(2)
                .setCancelled(false)
                .build());
    }

}
