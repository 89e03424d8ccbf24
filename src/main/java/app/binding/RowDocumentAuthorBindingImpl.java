/*
 * Fills an author row's name TextView from the author model. setAuthor records the change and
 * requests a rebind. executeBindings then reads the model's observable item, casts its value to
 * DocumentAuthor and shows that author's name. Bits in dirtyFlags record what changed: 0x1 for the
 * item's value, 0x2 for a new author and 0x4 for full invalidation. The observable is registered
 * in slot 0, so later value changes arrive through onFieldChange and trigger another pass.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.model.author.AuthorItemModel;
import app.story.author.DocumentAuthor;
import app.ui.EventHolder;

public class RowDocumentAuthorBindingImpl extends RowDocumentAuthorBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because no view is looked up by id; mapBindings still fills 2 slots, with the root at 0
     * and the name view at 1.
     */
    private static final SparseIntArray viewsWithIds = null;

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public RowDocumentAuthorBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private RowDocumentAuthorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A single observed-field slot, used for the author's observable item.
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Tags are cleared once mapping is done, and setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        this.authorName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 falls inside executeBindings' 0x7 mask, so the first pass always sets the text.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (2 == variableId) {
            setAuthor((AuthorItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setAuthor(AuthorItemModel Author) {
        this.author = Author;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 2 matches the variable id that setVariable accepts.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the observable registered in executeBindings, and a change to its
                // value (field id 0) sets bit 0x1.
                return onTitleChanged((androidx.databinding.ObservableField<DocumentAuthor>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleChanged(androidx.databinding.ObservableField<DocumentAuthor> Title, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taking and zeroing the flags under the lock means changes made during this pass
            // schedule a new pass rather than being dropped.
            this.dirtyFlags = 0;
        }
        // The author is read through its EventHolder type, whose getItem() supplies the
        // observable whose value is cast to DocumentAuthor.
        EventHolder author = this.author;
        String authorTitleName = null;
        long titleFlags = dirtyFlags & 0x7L;

        if (titleFlags != 0) {
            androidx.databinding.ObservableField authorTitle;
            if (author != null) {
                authorTitle = author.getItem();
            } else {
                authorTitle = null;
            }
            // Registering slot 0 again on each pass moves observation to the current author's
            // observable, or drops it when there is none.
            updateRegistration(0, authorTitle);

            DocumentAuthor authorTitleValue;
            if (authorTitle != null) {
                authorTitleValue = (DocumentAuthor) authorTitle.get();
            } else {
                authorTitleValue = null;
            }

            // With no author, no observable or no value, authorTitleName stays null and that null
            // is passed to setText.
            if (authorTitleValue != null) {
                authorTitleName = authorTitleValue.getName();
            }
        }
        if (titleFlags != 0) {
            // TextViewBindingAdapter.setText skips the write when the text has not changed.
            TextViewBindingAdapter.setText(this.authorName, authorTitleName);
        }
    }
}
