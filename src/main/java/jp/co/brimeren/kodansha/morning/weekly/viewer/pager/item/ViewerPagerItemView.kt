/*
 * Renders one viewer page as a zoomable image view bound to its own view model. Thumbnail bitmaps
 * from the view model are shown as they arrive, and orientation values go to a tap detector.
 * Touches on the image pass through a GestureDetector to that tap detector, which also gets the
 * current bitmap and the adapter's tap listener. index reads and writes the view model's index.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item

import app.binding.adapters.showBitmap
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.binding.ViewerPagerItemBinding
import app.ext.getDisplayMetrics
import app.ext.observeOnMain
import app.page.PageCollection
import app.page.PageItem
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.ui.MorningView
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.PageTapDetector
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.ViewerImageView

abstract class ViewerPagerItemView<T : ViewerPagerItemViewModel<U, out V>, U : PageCollection<*>, V : PageItem> @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MorningView<ViewerPagerItemBinding, T>(context, attrs, defStyleAttr), View.OnTouchListener {

    override val layoutRes: Int
        get() = R.layout.view_viewer_pager_item

    /**
     * Both are built on first use; setting listener already builds gestureListener, and the first
     * touch builds the detector around it.
     */
    private val detector: GestureDetector by lazy {
        GestureDetector(context, gestureListener)
    }
    private val gestureListener: PageTapDetector by lazy {
        PageTapDetector(context.getDisplayMetrics())
    }

    var listener: PageTapDetector.TapListener? = null
        set(value) {
            // Taps are reported by the detector, not by this view, so the listener is handed on;
            // the field is kept only for reading back.
            gestureListener.listener = value
            field = value
        }

    /**
     * Null whenever the image view's drawable is not a FastBitmapDrawable.
     */
    val image: Bitmap? get() = (binding.image.drawable as? FastBitmapDrawable)?.bitmap
    var index: Int?
        get() = viewModel.index
        set(value) {
            viewModel.index = value
        }

    override fun bind(binding: ViewerPagerItemBinding) {
        binding.setViewModel(viewModel)
        binding.image.apply {
            setup(this)
        }
        disposables.addAll(
                viewModel.imageData.observeOnMain().subscribe {
                    setImage(it)
                },
                viewModel.orientationFlow.observeOnMain().subscribe {
                    gestureListener.orientation = it
                }
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setup(view: ViewerImageView) {
        view.apply {
            setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN)
            setOnTouchListener(this@ViewerPagerItemView)
        }
    }

    private fun setImage(bitmap: Bitmap) {
        binding.image.apply {
            showBitmap(bitmap)
        }
        // Reads the bitmap back through image rather than taking the parameter, so the detector
        // gets what the view really holds, or null.
        gestureListener.bitmap = image
    }

    override fun onTouch(v: View, e: MotionEvent): Boolean {
        // When the detector returns false, the image view's own touch handling still runs; true
        // consumes the event.
        return detector.onTouchEvent(e)
    }
}
