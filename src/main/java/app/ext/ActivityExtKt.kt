/*
 * Extensions that let an activity observe LiveData while skipping null values, install a toolbar
 * as its action bar, and show snackbars and toasts. The string-resource variants resolve their
 * text with getString, then hand off to the String variants.
 */
package app.ext

import android.app.Activity
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.android.material.snackbar.Snackbar

fun <T : Any> AppCompatActivity.observeNonNull(target: LiveData<T>,
    func: (T) -> Unit) {
    target.observe(this, Observer {
        // Null emissions are dropped, so func only ever receives a non-null T.
        it?.apply(func)
    })
}

fun AppCompatActivity.setupToolbar(toolbar: Toolbar, homeUp: Boolean = true) {
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(homeUp)
    }
}

fun Activity.showSnackbarRes(@StringRes textRes: Int, view: View? = null,
    duration: Int = Snackbar.LENGTH_SHORT,
    function: (Snackbar) -> Unit = {}) {
    showSnackbar(getString(textRes), view, duration, function)
}

fun Activity.showSnackbar(text: String, view: View? = null,
    duration: Int = Snackbar.LENGTH_SHORT,
    function: (Snackbar) -> Unit = {}) {
    // With no view given, the snackbar is anchored to the activity's root content view.
    val placement = view ?: findViewById(android.R.id.content)
    Snackbar.make(placement, text, duration).apply {
        function(this)
    }.show()
}

fun Activity.showToastRes(@StringRes textRes: Int,
    duration: Int = Toast.LENGTH_SHORT) {
    showToast(getString(textRes), duration)
}

fun Activity.showToast(text: String, duration: Int = Toast.LENGTH_SHORT) {
    Toast.makeText(this, text, duration).show()
}
