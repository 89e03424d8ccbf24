/*
 * Base binding for an author row. It exposes the author name TextView and the AuthorItemModel
 * shown in it. Its static inflate helpers inflate row_document_author and return the result typed
 * as this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.model.author.AuthorItemModel;
import jp.co.brimeren.kodansha.morning.weekly.R;

public abstract class RowDocumentAuthorBinding extends ViewDataBinding {

    public final TextView authorName;

    protected AuthorItemModel author;

    protected RowDocumentAuthorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView authorName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.authorName = authorName;
    }

    public abstract void setAuthor(AuthorItemModel author);

    public AuthorItemModel getAuthor() {
        return author;
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil, so callers that have no
     * component can still inflate the row.
     */
    public static RowDocumentAuthorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowDocumentAuthorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The cast holds only when row_document_author inflates to a binding that is a subclass of
        // this type.
        return (RowDocumentAuthorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_document_author, root, attachToRoot, component);
    }
}
