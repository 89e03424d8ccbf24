/*
 * Binding for the authorization layout that tracks what changed in dirty bits. Setting the view
 * model, or a new value in either of its StateFlows, sets a bit and asks for a rebind.
 * executeBindings then takes and clears the bits under the lock, points the observers at the
 * current flows and writes their values into the views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import kotlinx.coroutines.flow.StateFlow;

import jp.co.brimeren.kodansha.morning.weekly.ui.AuthorizationViewModel;

/**
 * Binding of activity_authorization: the progress bar follows viewModel.loading, the message
 * viewModel.errorMessage, and the button calls viewModel.onBackClick().
 */
public class ActivityAuthorizationBinding extends AuthorizationBinding {

    @NonNull
    private final LinearLayout rootLayout;

    // dirty flag bits: 0x1 loading, 0x2 errorMessage, 0x4 viewModel, 0x8 all
    private long dirtyFlags = -1;

    public ActivityAuthorizationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects four views from the layout into the array that the private
        // constructor reads.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    private ActivityAuthorizationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 passed to the superclass is the number of observed fields, the two flows.
        // bindings[1] through bindings[3] become the progress bar, the message text and the
        // button.
        super(bindingComponent, root, 2, (Button) bindings[3], (TextView) bindings[2], (ProgressBar) bindings[1]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        this.messageText.setTag(null);
        this.loginButton.setTag(null);
        setRootTag(root);
        // Starts with every bit pending, so the first executeBindings also sets the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x8. In executeBindings, only the click listener
            // depends on that bit; the progress bar and message are written on every pass.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // dirtyFlags starts at -1, so a binding counts as pending until it has been executed
            // for the first time.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 2, the id that setViewModel also notifies, is accepted; any other id returns
        // false.
        if (2 == variableId) {
            setViewModel((AuthorizationViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AuthorizationViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 counts as a change. Local field 0 is the loading flow and any other local
        // field is the error message, matching the slots registered in executeBindings.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            dirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AuthorizationViewModel viewModel = this.viewModel;
        StateFlow<Boolean> loading = null;
        StateFlow<String> errorMessage = null;
        if (viewModel != null) {
            loading = viewModel.getLoading();
            errorMessage = viewModel.getErrorMessage();
        }
        // Each call points a slot at the current view model's flow in place of the old one. A null
        // view model passes null flows.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, loading);
        ViewDataBindingKtx.updateStateFlowRegistration(this, 1, errorMessage);
        // safeUnbox turns null into false, so the progress bar is hidden when there is no view
        // model or no value.
        boolean isLoading = loading != null && safeUnbox(loading.getValue());
        String message = errorMessage != null ? errorMessage.getValue() : null;

        if ((dirtyFlags & 0x8L) != 0) {
            // The listener reads this.viewModel when clicked, so it is set only once yet still
            // reaches a view model set later.
            this.loginButton.setOnClickListener(v -> {
                AuthorizationViewModel current = this.viewModel;
                if (current != null) {
                    current.onBackClick();
                }
            });
        }
        this.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        this.messageText.setText(message);
    }
}
