/*
 * Hosts EnqueteListFragment under a toolbar with an up button, and records a screen view on each
 * resume, suffixed by an optional origin string from the intent.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import app.bridelix.EnqueteListFragment
import jp.co.brimeren.kodansha.morning.weekly.R
import repro.ReproTracker

class EnqueteListActivity : BaseActivity() {

    companion object IntentFactory {
        private const val KEY_FROM = "KEY_FROM"

        fun createIntent(context: Context, from: String?): Intent {
            return Intent(context, EnqueteListActivity::class.java).apply {
                // With a null origin the extra is left out, so onResume passes a null suffix.
                if (from != null) {
                    putExtra(KEY_FROM, from)
                }
            }
        }
    }

    /* -------------------------------------------------------------------------- */
    // Override
    /* -------------------------------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_enquete)

        setupToolbar()
        setupFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // This id is what the up arrow enabled in setupToolbar sends; pressing it just finishes
        // the activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen is tracked again.
        ReproTracker.trackWithSuffix("screen_enquete", intent.getStringExtra(KEY_FROM))
    }

    /* -------------------------------------------------------------------------- */

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupFragment() {
        // replace removes any fragment already in the container before adding the new list.
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_enquete, EnqueteListFragment())
            .commit()
    }
}
