/*
 * Gives typed access to a row layout that holds a new-mark image plus date and title texts,
 * without any binding expressions. inflate creates the row from its layout and passes it to bind.
 * bind looks each child up by id and wraps the root as a LinearLayout. If a child is absent, the
 * lookup stops and raises an error naming the first missing id.
 */
package jp.co.brimeren.appinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.brimeren.appinfo.R;

public final class AppinfoViewInfoDefualtRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView appinfoNewMark;

  @NonNull
  public final TextView appinfoRowDate;

  @NonNull
  public final TextView appinfoRowTitle;

  private AppinfoViewInfoDefualtRowBinding(@NonNull LinearLayout root,
      @NonNull ImageView appinfoNewMark, @NonNull TextView appinfoRowDate,
      @NonNull TextView appinfoRowTitle) {
    this.root = root;
    this.appinfoNewMark = appinfoNewMark;
    this.appinfoRowDate = appinfoRowDate;
    this.appinfoRowTitle = appinfoRowTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static AppinfoViewInfoDefualtRowBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is inflated without parent layout parameters and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppinfoViewInfoDefualtRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, and the parent only supplies layout parameters. The
    // view is added by hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.appinfo_view_info_defualt_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppinfoViewInfoDefualtRowBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the missing view's
    // id, so the code after the block reports exactly that id. The lookups run in a fixed order:
    // new mark, date, title.
    missingId: {
      id = R.id.appinfo_new_mark;
      ImageView appinfoNewMark = ViewBindings.findChildViewById(rootView, id);
      if (appinfoNewMark == null) {
        break missingId;
      }

      id = R.id.appinfo_row_date;
      TextView appinfoRowDate = ViewBindings.findChildViewById(rootView, id);
      if (appinfoRowDate == null) {
        break missingId;
      }

      id = R.id.appinfo_row_title;
      TextView appinfoRowTitle = ViewBindings.findChildViewById(rootView, id);
      if (appinfoRowTitle == null) {
        break missingId;
      }

      return new AppinfoViewInfoDefualtRowBinding((LinearLayout) rootView, appinfoNewMark,
          appinfoRowDate, appinfoRowTitle);
    }
    // The id is turned into its resource name so the exception message names the missing view in
    // readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
