/*
 * Binds a story document header, covering the author list, header image, text views, a description
 * toggle and a read button. It reads three LiveData from the view model, document,
 * descriptionOpened and lastReadStory, held in observer slots 0, 1 and 2. Each LiveData change
 * sets one low bit, and setViewModel sets another. executeBindings takes and clears the bits under
 * the lock and re-reads only the sources behind the set bits. It also sets bits 0x20 to 0x400 in
 * its local copy to record which branch of each condition was taken. Two ClickHandlers route
 * clicks to onClick: source 1 calls onDescriptionClicked and source 2 calls onReadClicked.
 */
package app.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.story.author.DocumentAuthor;
import callback.ClickHandler;
import app.binding.adapters.ViewExtensionsKt;
import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.story.document.StoryDocument;
import jp.co.brimeren.kodansha.morning.weekly.story.document.header.StoryDocumentHeaderViewModel;
import app.story.Story;

public class StoryDocumentHeaderBinding2 extends StoryDocumentHeaderBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the update_description view is found by id, at slot 7; the private constructor
        // passes it to the superclass as the last view.
        sViewsWithIds.put(R.id.update_description, 7);
    }

    public StoryDocumentHeaderBinding2(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds)
        );
    }

    // Dirty flag bits: 0x1 document, 0x2 descriptionOpened, 0x4 lastReadStory, 0x8 viewModel, 0x10 static bindings
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener readClickListener;
    private final View.OnClickListener descriptionClickListener;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing the flags under the lock means a change that arrives mid-bind sets
        // fresh bits for another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        String documentTitle = null;
        Uri headerImageUrl = null;
        StoryDocumentHeaderViewModel viewModel = this.viewModel;
        List<DocumentAuthor> authors = null;
        boolean isDescriptionOpened = false;
        boolean isLastReadStoryNull = false;
        boolean hasDescription = false;
        boolean showDescriptionToggle = false;
        int descriptionMaxLines = 0;
        String readButtonText = null;
        String description = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1b is document, descriptionOpened, viewModel and static, so the document is
            // re-read when only the description state changes too, since toggle visibility needs
            // both.
            if ((dirtyFlags & 0x1bL) != 0) {

                LiveData<StoryDocument> document = viewModel != null ? viewModel.getDocument() : null;
                this.updateLiveDataRegistration(0, document);

                StoryDocument currentDocument = document != null ? document.getValue() : null;

                // Authors, title and header image are read only under the 0x19 bits with a
                // non-null document; otherwise they stay null and the views below receive null.
                if ((dirtyFlags & 0x19L) != 0 && currentDocument != null) {
                    authors = currentDocument.getAuthors();
                    documentTitle = currentDocument.getDocumentTitle();
                    headerImageUrl = currentDocument.getHeaderImageUrl();
                }

                description = currentDocument != null ? currentDocument.getDescription() : null;

                // hasDescription depends only on the description being non-null, not on its
                // length.
                if (description != null) {
                    hasDescription = true;
                }

                if ((dirtyFlags & 0x1bL) != 0) {

                    if (hasDescription) {
                        // 0x100 asks the later block to read descriptionOpened and work out the
                        // toggle; 0x80 records the no-description branch.
                        dirtyFlags |= 0x100L;
                    }

                    else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {

                androidx.lifecycle.MutableLiveData<Boolean> descriptionOpened = viewModel != null ? viewModel.getDescriptionOpened() : null;
                this.updateLiveDataRegistration(1, descriptionOpened);

                Boolean currentDescriptionOpened = descriptionOpened != null ? descriptionOpened.getValue() : null;
                isDescriptionOpened = ViewDataBinding.safeUnbox(currentDescriptionOpened);

                if ((dirtyFlags & 0x1aL) != 0) {

                    if (isDescriptionOpened) {
                        dirtyFlags |= 0x400L;
                    }

                    else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // Example: opened gives 100 max lines; closed or null gives 1, so the description
                // collapses to a single line.
                descriptionMaxLines = isDescriptionOpened ? 100 : 1;
            }

            if ((dirtyFlags & 0x1cL) != 0) {

                LiveData<Story.StoryId> lastReadStory = viewModel != null ? viewModel.getLastReadStory() : null;
                this.updateLiveDataRegistration(2, lastReadStory);

                Story.StoryId currentLastReadStory = lastReadStory != null ? lastReadStory.getValue() : null;

                if (currentLastReadStory == null) {
                    isLastReadStoryNull = true;
                }

                if ((dirtyFlags & 0x1cL) != 0) {

                    if (isLastReadStoryNull) {
                        dirtyFlags |= 0x40L;
                    }

                    else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // A null last-read story selects document_read_first, and any other selects
                // document_read_continue; the text is resolved from the button's own resources.
                readButtonText = button.getResources().getString(isLastReadStoryNull ? R.string.document_read_first : R.string.document_read_continue);
            }

        }

        // Runs only when a description exists. It re-reads descriptionOpened in slot 1 so the
        // toggle state is current even when only the document changed.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.lifecycle.MutableLiveData<Boolean> descriptionOpened = viewModel != null ? viewModel.getDescriptionOpened() : null;
            this.updateLiveDataRegistration(1, descriptionOpened);

            Boolean currentDescriptionOpened = descriptionOpened != null ? descriptionOpened.getValue() : null;
            isDescriptionOpened = ViewDataBinding.safeUnbox(currentDescriptionOpened);

            if ((dirtyFlags & 0x1aL) != 0) {

                if (isDescriptionOpened) {
                    dirtyFlags |= 0x400L;
                }

                else {
                    dirtyFlags |= 0x200L;
                }
            }

            // The toggle shows only while the description is collapsed.
            showDescriptionToggle = !isDescriptionOpened;
        }

        boolean descriptionToggleVisible = false;

        if ((dirtyFlags & 0x1bL) != 0) {

            // Example: a description that is present and closed gives true. A description that is
            // opened, or an absent one, gives false, because showDescriptionToggle keeps its false
            // default when 0x100 was not set.
            descriptionToggleVisible = showDescriptionToggle && hasDescription;
        }

        // On 0x19 the document-driven values go out together: authors to the RecyclerView, the
        // description text and its visibility to titleView, the header image URI to imageView and
        // the document title to dateView.
        if ((dirtyFlags & 0x19L) != 0) {
            ViewExtensionsKt.submitRecyclerList(this.recyclerView, authors);
            TextViewBindingAdapter.setText(this.titleView, description);
            ViewExtensionsKt.setVisible(this.titleView, hasDescription);
            ViewExtensionsKt.loadImage(this.imageView, headerImageUrl);
            TextViewBindingAdapter.setText(this.dateView, documentTitle);
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            // Applied only on description-state bits, so a document change alone leaves the line
            // limit as it was.
            this.titleView.setMaxLines(descriptionMaxLines);
        }

        // The listeners and the story_open tint on subtitleView are set only on the static pass
        // that invalidateAll requests.
        if ((dirtyFlags & 0x10L) != 0) {
            this.subtitleView.setOnClickListener(this.descriptionClickListener);
            ViewExtensionsKt.tintCompoundDrawables(this.subtitleView, ViewDataBinding.getColorFromResource(this.subtitleView, R.color.story_open));

            this.button.setOnClickListener(this.readClickListener);
        }

        if ((dirtyFlags & 0x1bL) != 0) {
            // subtitleView serves as the description toggle: it carries the description click
            // listener and is shown according to descriptionToggleVisible.
            ViewExtensionsKt.setVisible(this.subtitleView, descriptionToggleVisible);
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.button, readButtonText);
        }
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // Resets to the static bit alone; 0x10 lies inside every low-bit mask checked in
            // executeBindings, so one pass rebinds everything.
            this.mDirtyFlags = 0x10L;
        }
        this.requestRebind();
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots match the registrations in executeBindings: 0 document, 1 descriptionOpened, 2
        // lastReadStory. Each handler sets bit 0x1, 0x2 or 0x4, and does so for fieldId 0 only.
        switch (localFieldId) {
            case 0:
                return this.onDocumentChanged((LiveData) object, fieldId);
            case 1:
                return this.onAllowedChanged((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 2:
                return this.onReadStateChanged((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    public void setViewModel(StoryDocumentHeaderViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 0x8;
        }
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    private boolean onDocumentChanged(LiveData<StoryDocument> modelData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onAllowedChanged(androidx.lifecycle.MutableLiveData<Boolean> modelData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onReadStateChanged(LiveData<Story.StoryId> modelData, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        boolean viewModelIsNonNull;
        StoryDocumentHeaderViewModel viewModel;

        // Source ids come from the ClickHandlers built in the constructor, 1 on subtitleView and 2
        // on the button; other ids, or a null view model, do nothing.
        switch (sourceId) {
            case 1:
                viewModel = this.viewModel;
                viewModelIsNonNull = (viewModel != null);

                if (viewModelIsNonNull) {
                    viewModel.onDescriptionClicked();
                }

                break;

            case 2:
                viewModel = this.viewModel;
                viewModelIsNonNull = (viewModel != null);

                if (viewModelIsNonNull) {
                    viewModel.onReadClicked();
                }

                break;

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        var isValueInParentBinding = true;

        switch (variableId) {

            case 2:
                setViewModel((StoryDocumentHeaderViewModel) variableValue);
                return isValueInParentBinding;

        }

        isValueInParentBinding = false;
        return isValueInParentBinding;
    }

    private StoryDocumentHeaderBinding2(DataBindingComponent bindingComponent, View root, Object[] boundViews) {
        // 3 reserves the three LiveData slots. The views are passed in the superclass's parameter
        // order, which differs from their slot order, as the casts show.
        super(bindingComponent, root, 3,
                (RecyclerView) boundViews[3], 
                (TextView) boundViews[4], 
                (TextView) boundViews[5], 
                (ImageView) boundViews[1], 
                (Button) boundViews[6], 
                (TextView) boundViews[2], 
                (TextView) boundViews[7]);
        // Clears the tag of each mapped view except the one at slot 7.
        this.recyclerView.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.imageView.setTag(null);
        this.button.setTag(null);

        this.rootLayout = (ConstraintLayout) boundViews[0];
        this.rootLayout.setTag(null);

        this.dateView.setTag(null);

        this.setRootTag(root);
        // Both listeners are built before invalidateAll so the first bind can attach them; id 2 is
        // the read action and id 1 the description toggle.
        this.readClickListener = new ClickHandler(this, 2);
        this.descriptionClickListener = new ClickHandler(this, 1);
        
        this.invalidateAll();
    }
}
