/*
 * Keeps a menu item's icon in step with the repository's unread flag for as long as its lifecycle
 * owner lives.
 */
package app.menu

import android.view.MenuItem
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import javax.inject.Inject
import jp.co.brimeren.appinfo.repository.AppInfoRepository
import jp.co.brimeren.kodansha.morning.weekly.R
import kotlinx.coroutines.launch

/**
 * お知らせメニューの表示を管理する。未読のお知らせがある間は未読用のアイコンを表示する。
 */
class AppInfoMenuController @Inject constructor(
    private val repository: AppInfoRepository,
) {

    /**
     * Follows the unread state on [item] while [owner] is at least STARTED.
     */
    fun bind(owner: LifecycleOwner, item: MenuItem) {
        owner.lifecycleScope.launch {
            // Collection stops when the owner drops below STARTED and starts again, with a fresh
            // hasUnread flow, when it returns, so no icon updates arrive in the background.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                repository.hasUnread().collect { unread ->
                    item.setIcon(if (unread) R.drawable.ic_menu_info_unread else R.drawable.ic_menu_info)
                }
            }
        }
    }
}
