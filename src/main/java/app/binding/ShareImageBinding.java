/*
 * Holds the views of the share image screen without data binding. inflate builds the layout, and
 * bind looks up the CropImageView by id, throwing when it is absent. The root is returned as a
 * RelativeLayout through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.views.CropImageView;
import androidx.viewbinding.ViewBindings;

public final class ShareImageBinding {
  private final RelativeLayout rootView;

  public final CropImageView cropImageView;

  private ShareImageBinding(RelativeLayout rootView,
      CropImageView cropImageView) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ShareImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShareImageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and then added by hand, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShareImageBinding bind(View rootView) {
    CropImageView cropImageView = (CropImageView) ViewBindings.findChildViewById(rootView, R.id.crop_image_view);
    if (cropImageView == null) {
      // Resolves the id to its resource name so the exception names the missing view.
      String missingId = rootView.getResources().getResourceName(R.id.crop_image_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must itself be a RelativeLayout or this cast throws.
    return new ShareImageBinding((RelativeLayout) rootView, cropImageView);
  }
}
