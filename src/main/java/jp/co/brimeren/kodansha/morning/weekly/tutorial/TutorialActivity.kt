/*
 * Hosts the tutorial screen by inflating its layout and giving the injected view model to the data
 * binding.
 */
package jp.co.brimeren.kodansha.morning.weekly.tutorial

import app.binding.ActivityTutorialBinding
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.R

/**
 * チュートリアル画面を提供するActivity.
 *
 * 完了後は本棚画面へ遷移する.
 */
class TutorialActivity : Hilt_TutorialActivity<ActivityTutorialBinding, TutorialViewModel>() {

    override val layoutRes: Int = R.layout.activity_tutorial

    @Inject
    override lateinit var viewModel: TutorialViewModel

    override fun bind(binding: ActivityTutorialBinding) {
        // The layout's binding expressions can only reach the view model after it is set on the
        // binding here.
        binding.viewModel = viewModel
    }
}
