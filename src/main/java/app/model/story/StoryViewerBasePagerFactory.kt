/*
 * Portrait pager adapter for the story viewer, used by the fragment's createPortraitAdapter: a
 * PlainPagerAdapter built with the given count, a fixed true flag and the tap listener, whose item
 * and induction views are the story-specific views.
 */
package app.model.story

import android.content.Context
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item.StoryViewerPagerItemView
import jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item.action.StoryViewerPagerInductionView
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.PageTapDetector
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.PlainPagerAdapter
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.ViewerPagerItemView
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.action.ViewerPagerInductionView

class StoryViewerBasePagerFactory(
        count: Int,
        listener: PageTapDetector.TapListener
) : PlainPagerAdapter(count, true, listener) {

    /**
     * Returns a new story item view on each call.
     */
    override fun createItemView(context: Context): ViewerPagerItemView<*, *, *> {
        return StoryViewerPagerItemView(context)
    }

    /**
     * Returns a new story induction view on each call.
     */
    override fun createInductionView(context: Context): ViewerPagerInductionView<*, *> {
        return StoryViewerPagerInductionView(context)
    }
}
