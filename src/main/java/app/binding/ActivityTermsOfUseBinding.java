/*
 * Hands the terms-of-use layout's views to TermsOfUseBinding and wires the agree button to the
 * current view model. The constructor maps the view tree into an index-ordered array, passes the
 * button, text views and web view to the superclass, and queues a first rebind. Setters and
 * invalidateAll mark dirty bits under the object's lock. executeBindings takes and clears those
 * bits and acts on the full-rebind bit alone.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.termsofuse.TermsOfUseViewModel;
import jp.co.brimeren.kodansha.morning.weekly.views.Button;

/**
 * Binding of activity_terms_of_use: the agree button calls viewModel.onClickConsent().
 */
public class ActivityTermsOfUseBinding extends TermsOfUseBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Indexes here match the casts in the private constructor. Index 0 is the root and index 1
        // is the button, which has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_view, 2);
        sViewsWithIds.put(R.id.terms_web_view, 3);
        sViewsWithIds.put(R.id.body_view, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;

    // dirty flag bits: 0x1 viewModel, 0x2 all
    private long dirtyFlags = -1;

    public ActivityTermsOfUseBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ActivityTermsOfUseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No fields are observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (Button) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (WebView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.agreeButton.setTag(null);
        setRootTag(root);
        // Narrows the initial all-bits value to 0x2, so the first executeBindings sets the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (2 == variableId) {
            setViewModel((TermsOfUseViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TermsOfUseViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only marks the model bit. executeBindings ignores that bit because the listener
            // already reads viewModel on each click.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a change made during the rebind sets fresh bits
            // for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            this.agreeButton.setOnClickListener(v -> {
                TermsOfUseViewModel current = this.viewModel;
                if (current != null) {
                    current.onClickConsent();
                }
            });
        }
    }
}
