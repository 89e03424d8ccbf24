/*
 * Shares the current reader page either as an image file or as a text message, working from a
 * PageInfo and the page adapter. The activity is held only through a weak reference, and each
 * share method returns silently once that activity is gone. The application context is used for
 * strings, the temp file and the launch. A missing page image or a failed save is shown as an
 * error dialog on the activity's fragment manager.
 */
package morning.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.binding.adapters.DocumentDirs;
import app.binding.adapters.ShareUtils;
import app.reader.PageViewAdapter;

import dialog.ConfirmDialogFragment;

import image.TrimmedDrawable;

import java.io.File;
import java.lang.ref.WeakReference;

import jp.co.brimeren.book.entity.Book;
import jp.co.brimeren.book.entity.Document;
import jp.co.brimeren.kodansha.morning.weekly.R;
import jp.co.brimeren.kodansha.morning.weekly.app.MorningApplication;
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo;
import jp.co.brimeren.kodansha.morning.weekly.share.ImageShareActivity;

public class PageSharer {
  @NonNull private final WeakReference<AppCompatActivity> activityRef;
  @NonNull private final Context context;

  public PageSharer(@NonNull AppCompatActivity activity) {
    // The cast throws ClassCastException if the application context is of any other type.
    this.context = ((MorningApplication) activity.getApplicationContext());
    this.activityRef = new WeakReference<>(activity);
  }

  private void showShareError(@NonNull FragmentManager fm) {
    ConfirmDialogFragment.newInstance(
            new ConfirmDialogFragment.Builder(context)
                .setTitle(R.string.error)
                .setMessage(R.string.share_error))
        .show(fm, ConfirmDialogFragment.TAG);
  }

  public void shareImage(@NonNull PageInfo pageInfo, @NonNull PageViewAdapter adapter) {
    AppCompatActivity activity  = activityRef.get();

    if (activity == null) {
      return;
    }
    // A drawable of another type throws ClassCastException here; only a null drawable reaches the
    // error dialog.
    TrimmedDrawable drawable = (TrimmedDrawable) adapter.getCurrentImage().getDrawable();

    if (drawable == null) {
      showShareError(activity.getSupportFragmentManager());
      return;
    }

    File   file;
    try {
      file = DocumentDirs.saveBitmapToTemp(context, drawable.toBitmap());
    } catch (Exception e) {
      timber.log.Timber.e(e, "Save bitmap failed");
      showShareError(activity.getSupportFragmentManager());
      return;
    }

    Document document = pageInfo.getDocument();
    // FLAG_ACTIVITY_NEW_TASK is required because the launch goes through the application context
    // rather than an activity.
    context.startActivity(ImageShareActivity
        .createIntent(context, file, document.getSubId())
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    );
  }

  public void shareText(@NonNull PageInfo pageInfo) {
    Activity activity  = activityRef.get();

    if (activity == null) {
      return;
    }
    Book book = pageInfo.getBook();
    Document document = pageInfo.getDocument();
    // The share format string receives the book title and then the document title, followed by a
    // fixed link on its own line.
    ShareUtils.shareText(activity, context.getString(R.string.share, book.getTitle(), document.getTitle())
        + "\n" + "https://magazine.example/weekly/");
  }
}
