/*
 * Base activity that shows the action bar's up arrow and makes pressing it pop one fragment
 * back-stack entry, finishing the activity only when the back stack is already empty.
 */
package jp.co.brimeren.appinfo

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

abstract class AppInfoBaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableHomeUp()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (supportFragmentManager.backStackEntryCount > 0) {
                supportFragmentManager.popBackStack()
            } else {
                finish()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun enableHomeUp() {
        // Does nothing when the theme provides no support action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
