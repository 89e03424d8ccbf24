/*
 * Shows an image file passed in by intent in a crop view and lets the user save or share the part
 * they have trimmed. On create it reads the file and an optional name from the intent, attaches
 * itself to the presenter as its view and asks it to decode the file; the presenter answers
 * through the ImageShareView callbacks. Save and share read the crop view's trimmed bitmap and
 * hand it to the presenter. Saving first passes storage-permission checks that may show dialogs
 * and may resume in onRequestPermissionsResult. Dialog answers come back as DialogEvents, which
 * onDialogEvent routes by tag, and showCancelDialog decides whether back asks before leaving.
 */
package jp.co.brimeren.kodansha.morning.weekly.share

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import app.binding.ShareImageBinding
import app.binding.adapters.PermissionUtils
import app.binding.adapters.ShareUtils
import dagger.hilt.android.AndroidEntryPoint
import dialog.ConfirmDialogFragment
import event.DialogEvent
import java.io.File
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R
import com.squareup.otto.Subscribe

@AndroidEntryPoint
class ImageShareActivity : Hilt_ImageShareActivity(), ImageShareView {

    companion object {

        /**
         * The file is stored as a Serializable extra under the key that setUpContent reads back,
         * and setUpContent throws if it is absent; a null fileName is stored and read back as
         * null.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            imageFile: File,
            fileName: String? = null
        ): Intent = Intent(context, ImageShareActivity::class.java)
            .putExtra("jp.co.brimeren.kodansha.morning.weekly.EXTRA_IMAGE_FILE", imageFile)
            .putExtra("jp.co.brimeren.kodansha.morning.weekly.EXTRA_FILE_NAME", fileName)
    }

    @Inject
    lateinit var presenter: ImageSharePresenter

    private lateinit var binding: ShareImageBinding

    /**
     * While true, back or up shows the discard confirmation; once the user taps save or share it
     * is cleared and back finishes at once.
     */
    private var showCancelDialog = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpContent()
    }

    /**
     * Hardware back and the action-bar up arrow both go through handleBack, so both follow
     * showCancelDialog.
     */
    override fun onBackPressed() {
        handleBack()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_image_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                handleBack()
                true
            }
            R.id.save -> {
                // Cleared before the permission check, so back stops asking for confirmation even
                // if permission is then denied.
                showCancelDialog = false
                if (PermissionUtils.hasStoragePermission(this)) {
                    // The bitmap is read when the item is tapped, so the crop as it is at that
                    // moment is saved.
                    val image = binding.cropImageView.trimmedBitmap
                    presenter.saveImage(image)
                } else {
                    // Without permission, saving resumes in onRequestPermissionsResult, which
                    // reads the crop again.
                    checkStoragePermission()
                }
                true
            }
            R.id.share -> {
                showCancelDialog = false
                val image = binding.cropImageView.trimmedBitmap
                presenter.shareImageToSheet(image)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destruction to stop pending decode, save or share work; isFinishing lets
        // the presenter tell a real exit from a recreation.
        presenter.cancel(isFinishing)
    }

    @Subscribe
    override fun onDialogEvent(event: DialogEvent) {
        super.onDialogEvent(event)
        // Events are matched by the tag each dialog was shown with; the storage-request rationale
        // asks for permission whatever button was pressed.
        when (event.tag) {
            "DIALOG_IMAGE_SHARE_FINISH" -> {
                // Only the positive button closes the screen; the cancel button leaves it open.
                if (event.isPositive) {
                    finish()
                }
            }
            "DIALOG_PERMISSION_STORAGE_REQUEST" -> requestPermission()
            "DIALOG_PERMISSION_STORAGE_DENIED" -> {
                // Positive opens this app's page in system settings so the user can grant storage
                // access by hand; any other answer only dismisses.
                if (event.isPositive) {
                    startActivity(
                        Intent()
                            .setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.parse("package:jp.co.brimeren.kodansha.morning.weekly"))
                    )
                }
            }
            "DIALOG_IMAGE_SHARE_LOAD_IMAGE_ERROR" -> {
                // Any answer closes the screen, since no image could be loaded.
                finish()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1 is the request code used for the storage permission request
        if (requestCode != 1) {
            return
        }
        // On grant the crop is read again and saved; on denial the dialog offering app settings is
        // shown.
        if (PermissionUtils.isGranted(grantResults)) {
            val image = binding.cropImageView.trimmedBitmap
            presenter.saveImage(image)
        } else {
            showPermissionDeniedDialog()
        }
    }

    override fun showShareError() {
        // Shown under the shared ConfirmDialogFragment.TAG rather than one of the tags
        // onDialogEvent checks by name.
        ConfirmDialogFragment.newInstance(ConfirmDialogFragment.Builder(this)
            .setMessage(R.string.share_error)
        ).show(
            supportFragmentManager,
            ConfirmDialogFragment.TAG
        )
    }

    override fun shareImage(image: File) {
        // The share text is the hash tag string, a space and a fixed web address.
        ShareUtils.shareImage(
            this,
            image,
            "${getString(R.string.hash_tag)} https://magazine.example/digital/"
        )
    }

    override fun showLoadError() {
        // Uses the load-error tag, so onDialogEvent finishes the screen once the dialog sends its
        // event.
        ConfirmDialogFragment.newInstance(ConfirmDialogFragment.Builder(this)
            .setMessage(R.string.share_load_error)
        ).show(
            supportFragmentManager,
            "DIALOG_IMAGE_SHARE_LOAD_IMAGE_ERROR"
        )
    }

    override fun showImage(image: Bitmap) {
        binding.cropImageView.setImageBitmap(image)
    }

    override fun showSaveCompleted() {
        Toast.makeText(this, R.string.save_completed, Toast.LENGTH_SHORT).show()
    }

    override fun showSaveError() {
        ConfirmDialogFragment.newInstance(ConfirmDialogFragment.Builder(this)
            .setMessage(R.string.save_failed)
        ).show(
            supportFragmentManager,
            ConfirmDialogFragment.TAG
        )
    }

    private fun setUpContent() {
        binding = ShareImageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpOrientation()
        setUpActionBar()
        // API 33 and up use the typed getter; older versions use the deprecated one with a safe
        // cast, so an extra of the wrong type also gives null. A missing file throws and ends
        // onCreate.
        val imageFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("jp.co.brimeren.kodansha.morning.weekly.EXTRA_IMAGE_FILE", File::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra(
                "jp.co.brimeren.kodansha.morning.weekly.EXTRA_IMAGE_FILE",
            ) as? File
        } ?: throw IllegalArgumentException("Required value was null.")
        val fileName = intent.getStringExtra("jp.co.brimeren.kodansha.morning.weekly.EXTRA_FILE_NAME")
        // The view must be attached before initialize, because initialize's callbacks read the
        // presenter's lateinit view.
        presenter.attachView(this)
        presenter.initialize(imageFile, fileName)
    }

    private fun setUpActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setUpOrientation() {
        // Locks the screen to the orientation it started in, so a screen opened in portrait gets
        // SCREEN_ORIENTATION_PORTRAIT and does not turn with the device. An undefined or square
        // configuration returns early and leaves the requested orientation unchanged.
        requestedOrientation = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            else -> return
        }
    }

    private fun handleBack() {
        if (showCancelDialog) {
            showShareFinishDialog()
        } else {
            finish()
        }
    }

    private fun checkStoragePermission() {
        // When the system reports that a rationale should be shown, the message dialog comes first
        // and its event sends the request; otherwise the request goes out at once.
        if (PermissionUtils.shouldShowStoragePermissionRationale(this)) {
            showPermissionRequestDialog()
        } else {
            requestPermission()
        }
    }

    private fun requestPermission() {
        PermissionUtils.requestStoragePermission(
            this,
            1
        )
    }

    private fun showShareFinishDialog() {
        ConfirmDialogFragment.newInstance(ConfirmDialogFragment.Builder(this)
            .setMessage(R.string.share_image_cancel)
            .setNegativeButton(android.R.string.cancel)
        ).show(
            supportFragmentManager,
            "DIALOG_IMAGE_SHARE_FINISH"
        )
    }

    private fun showPermissionDeniedDialog() {
        // Positive opens app settings; ok only dismisses the dialog.
        val dialog = ConfirmDialogFragment.newInstance(ConfirmDialogFragment.Builder(this)
            .setMessage(R.string.save_permission_denied)
            .setPositiveButton(R.string.open_app_settings)
            .setNegativeButton(android.R.string.ok))
        dialog.show(
            supportFragmentManager,
            "DIALOG_PERMISSION_STORAGE_DENIED"
        )
    }

    private fun showPermissionRequestDialog() {
        // The dialog has only a message, and any event it sends leads onDialogEvent to request the
        // permission.
        val dialog = ConfirmDialogFragment.newInstance(ConfirmDialogFragment.Builder(this)
            .setMessage(R.string.save_permission_request))
        dialog.show(
            supportFragmentManager,
            "DIALOG_PERMISSION_STORAGE_REQUEST"
        )
    }
}
