/*
 * Base viewer screen that hosts a pager fragment and a control fragment and keeps the controls,
 * action bar and system bars in step with one shared "UI showable" flag. The flow is a loop. The
 * view model's uiShowable stream sets the decor view's system UI flags. The system reports the
 * change to the visibility listener, which shows or hides the control fragment and action bar and
 * reports the state back to the view model. Subclasses supply both fragments and can react through
 * onControlsVisibilityChanged.
 */
package jp.co.brimeren.kodansha.morning.weekly.viewer

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import app.binding.ViewerBinding
import app.ext.observeNonNull
import app.ext.setupToolbar
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.ui.MorningActivity
import jp.co.brimeren.kodansha.morning.weekly.viewer.control.ViewerControlBase
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.ViewerPagerFragment

abstract class ViewerActivity : MorningActivity<ViewerBinding, ViewerViewModel>() {

    override val layoutRes = R.layout.activity_viewer

    /**
     * Hook that runs after each visibility change, once the control fragment, action bar and view
     * model have been updated. By default it does nothing.
     */
    open fun onControlsVisibilityChanged(visible: Boolean) {}

    /**
     * commitNowAllowingStateLoss runs the transaction at once and tolerates being called after
     * state is saved, because the system listener can fire at any time. If no fragment has the
     * control tag, an empty transaction is committed.
     */
    private fun setControlsVisible(visible: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            val controlFragment =
                supportFragmentManager.findFragmentByTag(TAG_CONTROL_FRAGMENT)
            controlFragment?.let {
                if (visible) {
                    show(controlFragment)
                } else {
                    hide(controlFragment)
                }
            }
        }.commitNowAllowingStateLoss()
        supportActionBar?.let {
            if (visible) {
                it.show()
            } else {
                it.hide()
            }
        }
        // Reporting back here lets the manager start or cancel its auto-hide timer.
        viewModel.setUiVisible(visible)
        onControlsVisibilityChanged(visible)
    }

    abstract fun createControlFragment(): ViewerControlBase<*, *>

    private fun addFragments() {
        // Both fragments go in one transaction under the tags used for lookups later. commit is
        // asynchronous, so a lookup right after onCreate can return null.
        supportFragmentManager.beginTransaction()
            .add(R.id.pager_fragment, createPagerFragment(), TAG_PAGER_FRAGMENT)
            .add(R.id.control_fragment, createControlFragment(), TAG_CONTROL_FRAGMENT)
            .commit()
    }

    abstract fun createPagerFragment(): ViewerPagerFragment<*, *, *>

    override fun bind(binding: ViewerBinding) {
        binding.setViewModel(viewModel)
        setupToolbar(binding.toolbar)
        // Each emission rewrites the system UI flags, which in turn triggers the listener set up
        // in setupSystemUiListener.
        observeNonNull(viewModel.uiShowable, {
            setSystemUiVisible(it)
        })
    }

    /**
     * Returns null while the pager fragment is not yet added or is not a ViewerPagerFragment.
     */
    val currentBitmap: Bitmap?
        get() {
            val fragment = supportFragmentManager.findFragmentByTag(TAG_PAGER_FRAGMENT)
            return (fragment as? ViewerPagerFragment<*, *, *>)?.currentImage
        }

    companion object {
        private const val TAG_PAGER_FRAGMENT = "TAG_PAGER_FRAGMENT"
        private const val TAG_CONTROL_FRAGMENT = "TAG_CONTROL_FRAGMENT"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragments under the same tags, so adding
        // them again would duplicate them.
        if (savedInstanceState == null) {
            addFragments()
        }
        setupSystemUiListener()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Gaining window focus reports the UI as visible, and losing focus reports it as hidden.
        viewModel.setUiVisible(hasFocus)
    }

    // The UI counts as visible while the status bar is not hidden.
    private fun isUiVisible(visibility: Int): Boolean {
        return (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN) == 0
    }

    private fun setSystemUiVisible(visible: Boolean) {
        // Both branches keep the layout flags, so content is laid out behind the bars either way.
        // Hiding adds the hide-navigation, fullscreen and immersive flags. A user swipe clears
        // them, and the listener then reports the UI as visible.
        window.decorView.systemUiVisibility = if (visible) {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE
        }
    }

    private fun setupSystemUiListener() {
        decorView.setOnSystemUiVisibilityChangeListener {
            setControlsVisible(isUiVisible(it))
        }
    }

    /**
     * Created lazily on first use, which happens in onCreate after super.onCreate.
     */
    private val decorView: View by lazy { window.decorView }

}
