/*
 * Reads the password typed on this screen and passes it to the injected PreferenceInputManager. A
 * match shows a short success toast and closes the activity; a mismatch shows an error dialog
 * instead.
 */
package jp.co.brimeren.kodansha.morning.weekly

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import javax.inject.Inject
import dialog.ConfirmDialogFragment
import jp.co.brimeren.kodansha.morning.weekly.manager.PreferenceInputManager

class ValidationActivity : Hilt_ValidationActivity() {

    @Inject
    lateinit var haishinPasswordManager: PreferenceInputManager

    fun onClickValidation(view: View) {
        val password = findViewById<EditText>(R.id.password_text).text.toString()
        // The boolean result alone decides the outcome. On false the activity stays open, so the
        // user can correct the text and tap again.
        if (haishinPasswordManager.clearIfMatches(password)) {
            Toast.makeText(this, R.string.validation_success, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val dialog = ConfirmDialogFragment.newInstance(
                ConfirmDialogFragment.Builder(this)
                    .setMessage(R.string.validation_failure)
            )
            // The tag names this dialog in the fragment manager.
            dialog.show(supportFragmentManager, "DIALOG_ERROR_VALIDATION_FAILURE")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_validation)
    }
}
