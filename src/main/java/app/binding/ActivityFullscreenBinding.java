/*
 * Binds the fullscreen activity layout to typed view fields. inflate builds the view tree from the
 * activity_fullscreen layout and hands its root to bind. bind looks up each required child by id
 * and builds the binding only when every one is found. The root must be a FrameLayout and is
 * exposed both by getRoot() and as the container field. If a child is missing, bind throws a
 * NullPointerException naming that resource, so a layout edit that drops or renames one of these
 * ids fails as soon as the binding is created.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import jp.co.brimeren.kodansha.morning.weekly.R;

public final class ActivityFullscreenBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView downloadProgressFragment;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout uiContainer;

  @NonNull
  public final FragmentContainerView viewerControlFragment;

  @NonNull
  public final FrameLayout viewerFragment;

  private ActivityFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView downloadProgressFragment, @NonNull FrameLayout container,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout uiContainer,
      @NonNull FragmentContainerView viewerControlFragment, @NonNull FrameLayout viewerFragment) {
    this.rootView = rootView;
    this.downloadProgressFragment = downloadProgressFragment;
    this.container = container;
    this.toolbar = toolbar;
    this.uiContainer = uiContainer;
    this.viewerControlFragment = viewerControlFragment;
    this.viewerFragment = viewerFragment;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so inflate returns the inflated root itself rather than the
    // parent. Attaching is done separately below. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each failed lookup breaks out while id still holds the id that was
    // not found. The code after the block turns that id into the error message.
    missingId: {
      id = R.id.download_progress_fragment;
      FragmentContainerView downloadProgressFragment = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressFragment == null) {
        break missingId;
      }

      // container is the root view itself, cast rather than looked up. A root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ui_container;
      ConstraintLayout uiContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiContainer == null) {
        break missingId;
      }

      id = R.id.viewer_control_fragment;
      FragmentContainerView viewerControlFragment = ViewBindings.findChildViewById(rootView, id);
      if (viewerControlFragment == null) {
        break missingId;
      }

      id = R.id.viewer_fragment;
      FrameLayout viewerFragment = ViewBindings.findChildViewById(rootView, id);
      if (viewerFragment == null) {
        break missingId;
      }

      return new ActivityFullscreenBinding((FrameLayout) rootView, downloadProgressFragment,
          container, toolbar, uiContainer, viewerControlFragment, viewerFragment);
    }
    // Example: if the toolbar lookup fails, id is R.id.toolbar, and the message ends with its full
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
