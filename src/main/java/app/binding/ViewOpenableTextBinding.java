package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.views.OpenableTextView;

/**
 * Base for the view_openable_text layout: title and summary TextViews plus an OpenableTextView
 * variable.
 */
public abstract class ViewOpenableTextBinding extends ViewDataBinding {
    // views
    @NonNull
    public final TextView summaryText;

    @NonNull
    public final TextView titleText;

    // variables
    protected OpenableTextView openableText;

    /**
     * localFieldCount is the number of observable slots the subclass registers.
     */
    protected ViewOpenableTextBinding(Object bindingComponent, View root, int localFieldCount, TextView summaryText, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.summaryText = summaryText;
        this.titleText = titleText;
    }

    /**
     * Inflates the view hierarchy represented by this Binding using the given
     * {@link LayoutInflater} and the default binding component.
     * <p>
     * The view hierarchy root is attached to the given parent if attachToParent is true.
     *
     * @param inflater      The LayoutInflater used to inflate the View hierarchy.
     * @param parent        The parent into which the View hierarchy should be. May be null if
     *                      attachToParent is false.
     * @param attachToParent Whether or not the view hierarchy root should be attached to the parent.
     */
    @NonNull()
    public static ViewOpenableTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Uses the default binding component, so callers need not supply one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the view hierarchy represented by this Binding using the given
     * {@link LayoutInflater} and binding component.
     * <p>
     * The view hierarchy root is attached to the given parent if attachToParent is true.
     *
     * @param inflater      The LayoutInflater used to inflate the View hierarchy.
     * @param parent        The parent into which the View hierarchy should be. May be null if
     *                      attachToParent is false.
     * @param attachToParent Whether or not the view hierarchy root should be attached to the parent.
     * @param component     The binding component to use.
     */
    @NonNull()
    @Deprecated()
    public static ViewOpenableTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast holds only if view_openable_text inflates to a ViewOpenableTextBinding.
        // attachToParent true needs a non-null parent.
        return (ViewOpenableTextBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_openable_text, parent, attachToParent, component);
    }

    /**
     * Implementations decide whether setting this triggers a rebind.
     */
    public abstract void setOpenableText(@Nullable OpenableTextView openableText);
}
