/*
 * Shows a snackbar through the host activity; if none is attached, nothing is shown.
 */
package app.ext

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

fun Fragment.showSnackbar(text: String, view: View? = null,
    duration: Int = Snackbar.LENGTH_SHORT,
    function: (Snackbar) -> Unit = {}) {
    activity?.showSnackbar(text, view, duration, function)
}
