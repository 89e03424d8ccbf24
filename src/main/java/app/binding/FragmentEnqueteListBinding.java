/*
 * Finds the list and status views in the inflated fragment_enquete_list root and keeps them with
 * the root frame. inflate always inflates detached, adds the root to the parent itself when asked,
 * then calls bind. bind checks each required id in turn and throws on the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.views.EmptyView;

/**
 * View binding for fragment_enquete_list: the questionnaire list and its loading / message view.
 */
public final class FragmentEnqueteListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final EmptyView statusView;

  private FragmentEnqueteListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView listView,
      @NonNull EmptyView statusView) {
    this.rootView = rootView;
    this.listView = listView;
    this.statusView = statusView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnqueteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the layout's own root, not the parent, and bind then
    // treats that root as the frame.
    View root = inflater.inflate(R.layout.fragment_enquete_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnqueteListBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the missing view. For example, if
    // list_view is found but status_view is absent, the message names status_view.
    int id;
    missingId: {
      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.status_view;
      EmptyView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      // A root of any other view type fails this cast with ClassCastException.
      return new FragmentEnqueteListBinding((FrameLayout) rootView, listView, statusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
