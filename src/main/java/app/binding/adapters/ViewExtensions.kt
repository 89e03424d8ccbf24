/*
 * Extension functions that push possibly-null values into Android views: image URIs and URLs,
 * bitmaps, dates, lists, layout orientation and visibility. Each function stands alone and shares
 * no state; a null argument leaves the view unchanged, except a null date, which clears the text.
 */
package app.binding.adapters

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.security.CommonUtils
import com.bumptech.glide.Glide
import jp.co.brimeren.appinfo.R
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.ViewerImageView

fun ImageView.loadImage(uri: Uri?) {
    // A null URI loads nothing, so whatever image is already shown stays.
    uri?.toString()?.also {
        loadImageUrl(it)
    }
}

fun ImageView.loadImageUrl(url: String?) {
    url?.let {
        Glide.with(context).load(it).into(this)
    }
}

fun ViewPager.setPageChangeListener(listener: ViewPager.OnPageChangeListener) {
    // Clearing first means binding the same pager repeatedly keeps exactly one listener rather
    // than stacking them.
    clearOnPageChangeListeners()
    addOnPageChangeListener(listener)
}

fun ViewerImageView.showBitmap(bitmap: Bitmap?) {
    bitmap?.also {
        setImageBitmap(it, null, 1F, 3F)
    }
}

fun LinearLayout.setAutoOrientation(autoOriented: Boolean?) {
    // False or null keeps the orientation set in the layout.
    if (autoOriented == true) {
        orientation = if (context.resources.getBoolean(R.bool.isTablet)) {
            LinearLayout.HORIZONTAL
        } else {
            LinearLayout.VERTICAL
        }
    }
}

fun TextView.setFormattedDate(date: java.util.Date?) {
    if (date == null) {
        text = null
    } else {
        text = CommonUtils.formatDateTime(date, "yyyy'年'MM'月'dd'日'")
    }
}

fun TextView.tintCompoundDrawables(color: Int) {
    // Drawables are taken in left, top, right, bottom order, matching the four arguments below.
    val drawables = compoundDrawables.takeIf { it.isNotEmpty() } ?: return

    drawables.filterNotNull().map { drawable ->
        DrawableCompat.wrap(drawable).also { wrapped ->
            DrawableCompat.setTint(wrapped, color)
            DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN)
        }
    }
    setCompoundDrawablesWithIntrinsicBounds(
        drawables[0],
        drawables[1],
        drawables[2],
        drawables[3]
    )
}

fun <T> RecyclerView.submitRecyclerList(list: List<T>?) {
    if (list != null) {

        // With any adapter that is not a ListAdapter the list is silently ignored.
        when (adapter) {
            is ListAdapter<*, *> -> {
                (adapter as ListAdapter<T, *>).submitList(list)
            }
        }
    }
}

fun View.setVisible(visible: Boolean) {
    // Hidden views use GONE, so they also give up their layout space.
    setVisibility(if (visible) View.VISIBLE else View.GONE)
}
