/*
 * Binds the competition comment layout, whose root LinearLayout holds the comment EditText. No
 * observables are registered, so executeBindings only clears the dirty flags, and the view model
 * is kept in its field without driving any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.review.competition.comment.CompetitionCommentReviewViewModel;

public class CompetitionCommentBinding extends BaseCompetitionCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the comment view's id to binding index 1 so mapBindings finds it by id; index 0 is
        // the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(jp.co.brimeren.kodansha.morning.weekly.R.id.comment, 1);
    }
    // views
    private final LinearLayout rootLayout;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound to views, so a pass only marks the binding clean, and
            // hasPendingBindings returns false until invalidateAll sets a bit again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public CompetitionCommentBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots are mapped: the root layout and the comment EditText.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CompetitionCommentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means there are no observable slots, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this binding sets, so any nonzero value counts as pending.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 2 is the view model; any other id returns false so the caller knows it
            // was not accepted.
            case 2 :
                setViewModel((CompetitionCommentReviewViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setViewModel(CompetitionCommentReviewViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
}
