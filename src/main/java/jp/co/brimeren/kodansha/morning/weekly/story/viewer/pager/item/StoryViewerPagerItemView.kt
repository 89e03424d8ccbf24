/*
 * Custom view for one story pager page; Hilt injects its story-specific item view model into the
 * overridden viewModel.
 */
package jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item

import android.content.Context
import android.util.AttributeSet
import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.ViewerPagerItemViewModel
import app.page.PageItem
import app.model.story.StoryPages

class StoryViewerPagerItemView : Hilt_StoryViewerPagerItemView<ViewerPagerItemViewModel<StoryPages, out PageItem>, StoryPages, PageItem> {

    @Inject
    override lateinit var viewModel: StoryViewerPagerItemViewModel

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    /**
     * The shorter constructors default the style to 0, and the attribute set to null when none is
     * given, so all three reach the three-argument base constructor.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)
    constructor(context: Context) : super(context, null, 0)

}
