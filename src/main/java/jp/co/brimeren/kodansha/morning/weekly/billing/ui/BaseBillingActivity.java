/*
 * Runs purchase and restore flows against a PurchaseRepository supplied by the subclass and
 * reports each flow's outcome at most once through the abstract billingSuccess and billingFailure
 * callbacks. onCreate can start a silent restore and then subscribes to the repository's purchase
 * and error streams. startPurchase and startRestore mark a flow as executing, and results from
 * onQueryPurchases or the error stream settle it. The mExecuting flag is the shared gate: results
 * that arrive while it is false are dropped.
 */
package jp.co.brimeren.kodansha.morning.weekly.billing.ui;

import android.os.Bundle;

import purchase.PurchaseObservables;
import records.PurchaseRecord;
import purchase.PurchaseRepository;
import io.reactivex.disposables.CompositeDisposable;
import log.Logger;
import app.security.CommonUtils;
import event.DialogEvent;
import dialog.ConfirmDialogFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.ui.BaseActivity;
import jp.co.brimeren.purchase.entity.BillingException;

public abstract class BaseBillingActivity extends BaseActivity {

    /**
     * Source-only marker for ints that hold one of the BILLING_ERROR_TYPE_* constants below;
     * nothing checks it at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    protected @interface ErrorType {
    }

    /**
     * Error codes 0 to 4 are read by getErrorMessage. For example, a BillingException.UserCanceled
     * becomes 1 in getErrorType and then shows the billing_error_cancel string.
     */
    protected static final int BILLING_ERROR_TYPE_EXECUTING = 0;
    protected static final int BILLING_ERROR_TYPE_CANCEL = 1;
    protected static final int BILLING_ERROR_TYPE_NO_PURCHASE = 2;
    protected static final int BILLING_ERROR_TYPE_VERIFY = 3;
    protected static final int BILLING_ERROR_TYPE_UNKNOWN = 4;

    /**
     * True from startBilling until the first success or failure settles the flow; each callback
     * path checks it, so late or repeated results are ignored.
     */
    private boolean mExecuting = false;
    /**
     * Whether the current flow may show an error dialog.
     */
    private boolean mIsConfirm = false;

    /**
     * Purchase (true) or restore (false), passed on to billingSuccess.
     */
    private boolean mIsPurchase;

    private final CompositeDisposable disposables = new CompositeDisposable();

    protected abstract PurchaseRepository getPurchaseUseCase();

    protected abstract boolean isAutoRestore();

    private void savePurchase(PurchaseRecord purchase) {
        billingSuccess();
    }

    protected abstract void billingSuccess(boolean purchasing, boolean confirm);

    protected abstract void billingFailure();

    /**
     * Clearing mExecuting here means that when one query returns several records, only the first
     * one reaches the subclass.
     */
    private void billingSuccess() {
        if (!mExecuting) {
            return;
        }
        mExecuting = false;
        billingSuccess(mIsPurchase, mIsConfirm);
    }

    /**
     * Settles the current flow as a failure and shows an error dialog first when the flow is
     * interactive; it does nothing if no flow is running.
     */
    private void billingFailure(@ErrorType int errorType) {
        if (!mExecuting) {
            return;
        }
        mExecuting = false;

        if (mIsConfirm) {
            // The dialog tag must match the case in onDialogEvent, where the positive button opens
            // the support page.
            ConfirmDialogFragment.newInstance(new ConfirmDialogFragment.Builder(this)
                    .setMessage(getErrorMessage(errorType))
                    .setPositiveButton(R.string.restore_toiawase)
                    .setNegativeButton(android.R.string.ok))
                    .show(getSupportFragmentManager(), "DIALOG_ERROR_BILLING");
        }
        billingFailure();
    }

    /**
     * Refuses to start a second flow while one is running, reporting code 0 through
     * billingFailure, which also clears mExecuting.
     */
    private boolean canStartBilling() {
        if (mExecuting) {
            billingFailure(BILLING_ERROR_TYPE_EXECUTING);
            return false;
        }
        return true;
    }

    /**
     * Any value outside 0 to 4 falls through to the unknown message.
     */
    private String getErrorMessage(@ErrorType int errorType) {
        switch (errorType) {
            case BILLING_ERROR_TYPE_EXECUTING:
                return getString(R.string.billing_error_executing);
            case BILLING_ERROR_TYPE_CANCEL:
                return getString(R.string.billing_error_cancel);
            case BILLING_ERROR_TYPE_NO_PURCHASE:
                return getString(R.string.billing_error_no_purchase);
            case BILLING_ERROR_TYPE_VERIFY:
                return getString(R.string.billing_error_verify);
            case BILLING_ERROR_TYPE_UNKNOWN:
            default:
                return getString(R.string.billing_error_unknown);
        }
    }

    /**
     * A user cancel gives 1, an already owned item gives 2, and any other error gives 4.
     */
    @ErrorType
    private int getErrorType(BillingException error) {
        if (error instanceof BillingException.UserCanceled) {
            return BILLING_ERROR_TYPE_CANCEL;
        } else if (error instanceof BillingException.ItemAlreadyOwned) {
            return BILLING_ERROR_TYPE_NO_PURCHASE;
        } else {
            return BILLING_ERROR_TYPE_UNKNOWN;
        }
    }

    /**
     * Serves both the purchase stream and restore results: an empty list fails the flow with code
     * 2, and otherwise each record is logged and passed to savePurchase.
     */
    private void onQueryPurchases(List<PurchaseRecord> purchases) {
        if (purchases.isEmpty()) {
            billingFailure(BILLING_ERROR_TYPE_NO_PURCHASE);
        } else {
            for (PurchaseRecord purchase : purchases) {
                Logger.debug("SKU: %s", purchase.getSku());
                Logger.debug("Signature: %s", purchase.getSignature());
                Logger.debug("OrderID: %s", purchase.getOrderId());
                savePurchase(purchase);
            }
        }
    }

    /**
     * The automatic restore is non-interactive, so its failures call billingFailure() without a
     * dialog.
     */
    private void setupBilling() {
        if(isAutoRestore()) {
            startRestore(false);
        }
    }

    /**
     * Callers must pass canStartBilling first, because this overwrites the running flow's state.
     */
    private void startBilling(boolean triggerPurchase, boolean interactive) {
        mExecuting = true;
        mIsPurchase = triggerPurchase;
        mIsConfirm = interactive;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupBilling();

        // Purchase results go to onQueryPurchases and purchase errors go to billingFailure with a
        // mapped code; both stay subscribed until onDestroy.
        disposables.addAll(PurchaseObservables.observePurchases(getPurchaseUseCase())
                .subscribe(this::onQueryPurchases),
                PurchaseObservables.observePurchaseErrors(getPurchaseUseCase())
                        .subscribe(it -> billingFailure(getErrorType(it))));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the stream subscriptions and any running purchase or restore call, so their
        // callbacks stop.
        disposables.dispose();
    }


    @Override
    public void onDialogEvent(DialogEvent event) {
        super.onDialogEvent(event);

        // 以降の処理はすべてOKだけ通す
        if (!event.isPositive()) return;

        // Only the billing error dialog's tag is handled here; other dialogs reach only the base
        // class.
        final String tag = event.getTag();
        switch (tag) {
            case "DIALOG_ERROR_BILLING":
                String url = "https://support.example/portal/ja/kb/app/%E4%BD%BF%E3%81%84%E6%96%B9";
                CommonUtils.openUrl(this, url);
                break;
        }
    }

    /**
     * The purchase's outcome arrives through the streams subscribed in onCreate, because this
     * subscription ignores emitted items.
     */
    public void startPurchase(String skuId) {
        if (!canStartBilling()) {
            return;
        }
        startBilling(true, true);
        disposables.addAll(
                PurchaseObservables.purchase(getPurchaseUseCase(), this)
                        .subscribe()
        );
    }

    protected void startRestore() {
       startRestore(true);
    }

    /**
     * The restore result list goes through onQueryPurchases, so finding nothing to restore reports
     * code 2.
     */
    private void startRestore(boolean interactive) {
        if (!canStartBilling()) {
            return;
        }
        startBilling(false, interactive);
        disposables.add(PurchaseObservables.restorePurchases(getPurchaseUseCase())
                .subscribe(this::onQueryPurchases));
    }
}
