/*
 * Hosts the info list and its detail: onCreate places an AppInfoListFragment, configured from
 * intent extras, in the master container, then collects the activity-scoped AppInfoListViewModel's
 * selectedItem and shows each non-null selection in an AppInfoWebViewFragment. Callers build the
 * launch intent through IntentBuilder, which writes the same extra keys the read helpers consume.
 * Single-pane layouts push the detail onto the back stack, while two-pane layouts simply swap the
 * previous detail.
 */
package jp.co.brimeren.appinfo

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import dagger.hilt.android.AndroidEntryPoint

import jp.co.brimeren.appinfo.fragments.AppInfoListFragment
import jp.co.brimeren.appinfo.fragments.AppInfoListViewModel
import jp.co.brimeren.appinfo.fragments.AppInfoWebViewFragment
import jp.co.brimeren.appinfo.model.AppInfo
import jp.co.brimeren.appinfo.model.AppInfoHttpParams

import kotlinx.coroutines.launch

import kotlinx.coroutines.flow.filterNotNull

@AndroidEntryPoint
class AppInfoListActivity : Hilt_AppInfoListActivity() {

    private val viewModel: AppInfoListViewModel by viewModels()

    companion object {
        /**
         * お知らせリスト画面のインテントを作成するためのビルダー取得
         *
         * @param context Context
         * @return AppInfoListActivity インテントビルダー
         */
        fun intent(context: Context): IntentBuilder = IntentBuilder(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before addListFragment, whose transaction targets a container defined in this
        // layout.
        setContentView(R.layout.appinfo_activity_infolist)
        // Runs on every onCreate, including recreation, so it replaces whatever list fragment was
        // restored.
        addListFragment()
        lifecycleScope.launch {
            // Collection is cancelled below STARTED and relaunched on each start, so showDetail
            // commits transactions only while the activity is at least started.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.selectedItem
                    .filterNotNull()
                    .collect { showDetail(it) }
            }
        }
    }

    private fun addListFragment() {
        with(AppInfoListFragment) {
            val fragment = builder()
                .rowLayoutId(readRowLayout())
                .appInfoHttpParam(readHttpParams())
                .stripe(readStripe())
                .build()

            supportFragmentManager.beginTransaction()
                .replace(R.id.appinfo_master, fragment, TAG)
                .commit()
        }
    }

    /**
     * Throws IllegalArgumentException when the extras are absent or hold no AppInfoHttpParams
     * under EXTRA_API_PARAMS; API 33 and later use the typed getSerializable overload.
     */
    private fun readHttpParams(): AppInfoHttpParams = requireNotNull(
        value = intent.extras?.run {
            val _name = AppInfoDefine.EXTRA_API_PARAMS
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(_name, AppInfoHttpParams::class.java)
            } else {
                getSerializable(_name) as? AppInfoHttpParams
            }
        }
    )

    /**
     * A missing extra or any value of 0 or less, such as the default 0, falls back to the default
     * row layout.
     */
    private fun readRowLayout(): Int = intent.extras?.run {
        getInt(AppInfoDefine.EXTRA_ROW_LAYOUT, 0)
            .takeIf { it > 0 }
    } ?: R.layout.appinfo_view_info_defualt_row

    private fun readStripe(): Boolean {
        // False when the extras or the key are absent.
        return intent.extras?.getBoolean(AppInfoDefine.EXTRA_IS_STRIPE, false) ?: false
    }

    private fun showDetail(info: AppInfo) {
        val fragment = with(AppInfoWebViewFragment) {
            builder()
                .appInfoItem(info)
                .build()
        }

        val transaction = supportFragmentManager
            .beginTransaction()
            .replace(R.id.appinfo_detail, fragment, AppInfoWebViewFragment.TAG)

        // Only single-pane layouts add to the back stack, so Back undoes the detail there.
        if (!isTwoPane()) {
            transaction.addToBackStack(AppInfoWebViewFragment.TAG)
        }

        transaction.commit()
    }

    private fun isTwoPane(): Boolean {
        // Picked by resource qualifiers, so the answer can change with the device configuration.
        return resources.getBoolean(R.bool.is_two_pane)
    }

    class IntentBuilder internal constructor(private val context: Context) {

        /**
         * FLAG_ACTIVITY_NEW_TASK lets start() launch from a non-activity Context.
         */
        private val intent = Intent(context, AppInfoListActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        /**
         * Required: without it, readHttpParams throws when the activity is created.
         */
        fun appInfoParam(infoParam: AppInfoHttpParams) = apply {
            intent.putExtra(AppInfoDefine.EXTRA_API_PARAMS, infoParam)
        }

        /**
         * Only values above 0 are used; anything else gets the default row layout.
         */
        fun rowLayout(@LayoutRes rowLayout: Int) = apply {
            intent.putExtra(AppInfoDefine.EXTRA_ROW_LAYOUT, rowLayout)
        }

        fun stripe(stripe: Boolean) = apply {
            intent.putExtra(AppInfoDefine.EXTRA_IS_STRIPE, stripe)
        }

        /**
         * Each builder method mutates this one intent and returns the builder, so calls chain in
         * any order before start.
         */
        fun start() {
            context.startActivity(intent)
        }
    }
}
