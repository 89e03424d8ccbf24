/*
 * Shows an AlertDialog fragment and reports the button the user chose as an Rx Single. The
 * caller's texts and an analytics category go into the fragment's arguments, together with a
 * ResultReceiver. The fragment reads those arguments back to build the dialog. Its button and
 * cancel handlers send codes 0 to 2 through the receiver, which completes the Single. Each of
 * show, cancel and button clicks is tracked only when a category was supplied.
 */
package jp.co.brimeren.kodansha.morning.weekly.dialog

import analytics.AnalyticsEvent
import analytics.AnalyticsEvent.EventCategory
import analytics.AnalyticsManager
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.ResultReceiver
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import io.reactivex.Single
import io.reactivex.SingleEmitter
import javax.inject.Inject

class MorningDialog : HiltDialogFragment() {
  enum class DialogResult {
    POSITIVE, NEGATIVE, CANCEL;

    val isPositive: Boolean get() = this == POSITIVE
  }

  companion object {
    fun createResult(
        context: Context,
        fragmentManager: FragmentManager,
        category: EventCategory? = null,
        title: String? = null,
        @StringRes titleRes: Int? = null,
        message: String? = null,
        @StringRes messageRes: Int? = null,
        positive: String? = null,
        @StringRes positiveRes: Int? = null,
        negative: String? = null,
        @StringRes negativeRes: Int? = null
    ): Single<DialogResult> {
      // The dialog is created inside Single.create, so nothing appears until subscription, and
      // each new subscription shows a separate dialog.
      return Single.create { emitter ->
        showDialog(
            fragmentManager,
            category,
            title,
            titleRes,
            message,
            messageRes,
            positive,
            positiveRes,
            negative,
            negativeRes,
            context,
            emitter)
      }
    }

    /**
     * The form the activities call: resource ids for the texts, no title.
     */
    fun show(
        context: Context,
        fragmentManager: FragmentManager,
        category: EventCategory? = null,
        message: String? = null,
        @StringRes messageResId: Int? = null,
        @StringRes positiveResId: Int? = null,
        @StringRes negativeResId: Int? = null
    ): Single<DialogResult> = createResult(
        context,
        fragmentManager,
        category,
        message = message,
        messageRes = messageResId,
        positiveRes = positiveResId,
        negativeRes = negativeResId
    )

    /**
     * For each text a direct string wins over its resource id. For example, title "A" with
     * titleRes set gives "A", and both null leaves the key out of the bundle.
     */
    private fun showDialog(
        fragmentManager: FragmentManager,
        category: EventCategory?,
        title: String?,
        @StringRes titleRes: Int?,
        message: String?,
        @StringRes messageRes: Int?,
        positive: String?,
        @StringRes positiveRes: Int?,
        negative: String?,
        @StringRes negativeRes: Int?,
        context: Context,
        emitter: SingleEmitter<DialogResult>
    ) {
      val args = Bundle()
      if (category != null) {
        args.putSerializable("KEY_CATEGORY", category)
      }
      val titleText = title ?: titleRes?.let { context.getString(it) }
      if (titleText != null) {
        args.putString("KEY_TITLE", titleText)
      }
      val messageText = message ?: messageRes?.let { context.getString(it) }
      if (messageText != null) {
        args.putString("KEY_MESSAGE", messageText)
      }
      val positiveText = positive ?: positiveRes?.let { context.getString(it) }
      if (positiveText != null) {
        args.putString("KEY_POSITIVE", positiveText)
      }
      val negativeText = negative ?: negativeRes?.let { context.getString(it) }
      if (negativeText != null) {
        args.putString("KEY_NEGATIVE", negativeText)
      }
      // The receiver travels in the arguments, so the fragment can find it again after it is
      // recreated. With a null handler, onReceiveResult runs on the thread that calls send.
      args.putParcelable("KEY_RECEIVER", object : ResultReceiver(null) {
        // result codes: 0 cancel, 1 positive, 2 negative
        override fun onReceiveResult(resultCode: Int, resultData: Bundle) {
          emitter.onSuccess(
              when (resultCode) {
                1 -> DialogResult.POSITIVE
                2 -> DialogResult.NEGATIVE
                0 -> DialogResult.CANCEL
                else -> {
                  // The return leaves onReceiveResult without calling onSuccess, so an unknown
                  // code only signals the error.
                  emitter.onError(IllegalArgumentException("invalid response: $resultCode"))
                  return
                }
              }
          )
        }
      })
      MorningDialog().apply { arguments = args }
          .show(fragmentManager, "MorningDialog")
    }
  }

  @Inject internal lateinit var analyticsManager: AnalyticsManager

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // イベント計測
    trackAction(AnalyticsEvent.EventAction.SHOW)
  }

  override fun onCancel(dialog: DialogInterface) {
    trackAction(AnalyticsEvent.EventAction.CANCEL)
    // Cancel (back press or touch outside) is reported as code 0, which the receiver maps to
    // CANCEL.
    resultReceiver?.send(0, arguments)
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // Both values are normally present, because showDialog always sets arguments before calling
    // show.
    val context = activity ?: throw IllegalArgumentException("context is null")
    val args = arguments ?: throw IllegalArgumentException("parameter is null")

    val title = args.getString("KEY_TITLE")
    val message = args.getString("KEY_MESSAGE")
    // With no positive text supplied, the platform's OK label is used, so the dialog always has a
    // positive button.
    val positive = args.getString("KEY_POSITIVE") ?: context.getString(android.R.string.ok)
    val negative = args.getString("KEY_NEGATIVE")

    val builder = AlertDialog.Builder(context)
    builder.setTitle(title)
    builder.setMessage(message)
    builder.setPositiveButton(positive) { _, _ ->
      trackAction(AnalyticsEvent.EventAction.POSITIVE_CLICK)
      val receiver = resultReceiver
      receiver?.send(1, args)
    }
    // The negative button appears only when a negative text reached the arguments. Otherwise the
    // result can only be POSITIVE or CANCEL.
    negative?.let {
      builder.setNegativeButton(it) { _, _ ->
        trackAction(AnalyticsEvent.EventAction.NEGATIVE_CLICK)
        val receiver = resultReceiver
        receiver?.send(2, args)
      }
    }
    return builder.create()
  }

  /**
   * Without a stored category the event is skipped silently. On API 33 and later the typed
   * getSerializable overload is used, while older versions cast the untyped result.
   */
  private fun trackAction(action: AnalyticsEvent.EventAction) {
    arguments?.let {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        it.getSerializable("KEY_CATEGORY", EventCategory::class.java)
      } else {
        it.getSerializable("KEY_CATEGORY") as? EventCategory
      }?.run {
        analyticsManager.track(
          AnalyticsEvent(
            category = this,
            action = action
          )
        )
      }
    }
  }

  /**
   * This reads the receiver from the arguments on every access instead of caching it. It yields
   * null when the key is absent or holds another Parcelable type, and callers then send nothing.
   */
  private val resultReceiver get() = arguments?.getParcelable<Parcelable>("KEY_RECEIVER") as? ResultReceiver
}
