/*
 * Holds typed references to the views of the download screen layout so callers can use them
 * without looking each one up by ID. The inflate overloads build the view tree from
 * R.layout.activity_download and pass its root to bind. Bind looks up every required child by ID
 * and builds the binding only when all of them are found. If any is absent, it throws with the
 * resource name of the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.views.ProgressBar;

public final class ActivityDownloadBinding {
    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final TextView downloadAuthorText;

    @NonNull
    public final ImageView downloadCatImage;

    @NonNull
    public final Button downloadLaterButton;

    @NonNull
    public final TextView downloadMessage;

    @NonNull
    public final ProgressBar downloadProgressBar;

    @NonNull
    public final TextView downloadTitle;

    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * Kept private and exposed only through getRoot, so callers get the root view without being
     * able to replace it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Private, so bind is the only way to create an instance, and every field is known to be
     * non-null.
     */
    private ActivityDownloadBinding(@NonNull ConstraintLayout rootView,
        @NonNull LinearLayout bottomContainer, @NonNull TextView downloadAuthorText,
        @NonNull ImageView downloadCatImage, @NonNull Button downloadLaterButton,
        @NonNull TextView downloadMessage, @NonNull ProgressBar downloadProgressBar,
        @NonNull TextView downloadTitle, @NonNull android.widget.ProgressBar progressBar) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.downloadAuthorText = downloadAuthorText;
        this.downloadCatImage = downloadCatImage;
        this.downloadLaterButton = downloadLaterButton;
        this.downloadMessage = downloadMessage;
        this.downloadProgressBar = downloadProgressBar;
        this.downloadTitle = downloadTitle;
        this.progressBar = progressBar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and without attaching, so the caller must add
        // getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDownloadBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated with attachToRoot false and then added by hand, so the
        // returned root is always the inflated layout rather than the parent. When attachToParent
        // is true, parent must be non-null or addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDownloadBinding bind(@NonNull View rootView) {
        // id always holds the ID that was looked up last, so after a break it names the view that
        // was not found.
        int id;
        // Each lookup breaks out of this labelled block on null. Only when all eight lookups
        // succeed is the return inside the block reached.
        missingId: {
            id = R.id.bottom_container;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.download_author_text;
            TextView downloadAuthorText = ViewBindings.findChildViewById(rootView, id);
            if (downloadAuthorText == null) {
                break missingId;
            }

            id = R.id.download_cat_img;
            ImageView downloadCatImage = ViewBindings.findChildViewById(rootView, id);
            if (downloadCatImage == null) {
                break missingId;
            }

            id = R.id.download_later_button;
            Button downloadLaterButton = ViewBindings.findChildViewById(rootView, id);
            if (downloadLaterButton == null) {
                break missingId;
            }

            id = R.id.download_message;
            TextView downloadMessage = ViewBindings.findChildViewById(rootView, id);
            if (downloadMessage == null) {
                break missingId;
            }

            id = R.id.download_progress_bar;
            ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (downloadProgressBar == null) {
                break missingId;
            }

            id = R.id.download_title;
            TextView downloadTitle = ViewBindings.findChildViewById(rootView, id);
            if (downloadTitle == null) {
                break missingId;
            }

            // This ID comes from a different R class than the others, so the layout must contain a
            // view with that package's progress ID.
            id = jp.co.brimeren.appinfo.R.id.progress;
            android.widget.ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so binding a view of any other type throws a
            // ClassCastException.
            return new ActivityDownloadBinding((ConstraintLayout) rootView, bottomContainer,
                downloadAuthorText, downloadCatImage, downloadLaterButton, downloadMessage,
                downloadProgressBar, downloadTitle, progressBar);
        }
        // getResourceName gives the full package:type/entry form of the ID, which makes the
        // missing view easy to find in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
