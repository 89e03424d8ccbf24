package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.viewmodel.StoryItemViewModel;
import jp.co.brimeren.kodansha.morning.weekly.R;

/**
 * Binding for the row_story_ended layout. It holds a StoryItemViewModel whose title is rendered by
 * the implementation.
 */
public abstract class RowStoryEndedBinding extends ViewDataBinding {

    // variables
    protected StoryItemViewModel viewModel;

    /**
     * localFieldCount is the number of observable slots the subclass registers;
     * RowStoryEndedBindingImpl uses 1.
     */
    protected RowStoryEndedBinding(Object bindingComponent, View root, int localFieldCount
            ) {
        super( bindingComponent, root, localFieldCount);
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
    public static RowStoryEndedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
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
    public static RowStoryEndedBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object component) {
        // The cast holds only if row_story_ended inflates to a RowStoryEndedBinding.
        // attachToParent true needs a non-null parent.
        return (RowStoryEndedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_story_ended, parent, attachToParent, component);
    }

    /**
     * Returns the last value passed to setViewModel, or null before the first call.
     */
    public StoryItemViewModel getViewModel() {
        return viewModel;
    }

    public abstract void setViewModel(@Nullable StoryItemViewModel viewModel);
}
