/*
 * Fills the window's content area with the settings fragment and treats the toolbar's up arrow as
 * a plain finish, returning to whichever screen opened it.
 */
package jp.co.brimeren.kodansha.morning.weekly.ui

import android.os.Bundle
import android.view.MenuItem
import app.bridelix.SettingsFragment

/**
 * 設定画面。SettingsFragment を表示する。
 */
class SettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The safe call skips the up arrow if the theme provides no action bar.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // On recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, SettingsFragment())
                .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up only closes this activity; it does not navigate to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
