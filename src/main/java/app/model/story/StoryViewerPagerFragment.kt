/*
 * Story viewer pager fragment that uses the spread adapter for landscape and the plain adapter for
 * portrait, building both from the same count and tap listener. On bind it runs the base binding,
 * turns on the induction page, then subscribes to the view model's state and opens each emitted
 * ImageUrl through CommonUtils.openUrl on the host activity, keeping the subscription in
 * disposables.
 */
package app.model.story

import app.binding.ViewerPagerBinding3
import app.ext.subscribeOnIo
import app.page.PageItem
import app.screen.ImageUrl
import app.security.CommonUtils
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.StoryViewerPagerViewModel
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.PageTapDetector
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.PlainPagerAdapter
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.SpreadPagerAdapter

class StoryViewerPagerFragment :
        HiltPagerFragment<StoryViewerPagerViewModel, StoryPages, PageItem>() {

    /**
     * Injected by Hilt; bind reads its state, so it must be set before bind runs.
     */
    @Inject
    override lateinit var viewModel: StoryViewerPagerViewModel

    override fun createLandscapeAdapter(
            count: Int,
            listener: PageTapDetector.TapListener
    ): SpreadPagerAdapter {
        return StoryViewerPagerFactory(count, listener)
    }

    override fun createPortraitAdapter(
            count: Int,
            listener: PageTapDetector.TapListener
    ): PlainPagerAdapter {
        return StoryViewerBasePagerFactory(count, listener)
    }

    override fun bind(binding: ViewerPagerBinding3) {
        super.bind(binding)
        setInductionPageEnabled(true)
        disposables.addAll(
                viewModel.state
                        .subscribeOnIo()
                        .subscribe(::showImage)
        )
    }

    private fun showImage(imageUrl: ImageUrl) {
        // requireActivity throws if the fragment is not attached to an activity when a URL
        // arrives.
        CommonUtils.openUrl(requireActivity(), imageUrl.value)
    }

    companion object {
        fun newInstance(): StoryViewerPagerFragment {
            return StoryViewerPagerFragment()
        }
    }
}
