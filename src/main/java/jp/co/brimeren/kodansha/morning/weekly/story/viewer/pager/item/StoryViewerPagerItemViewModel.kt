package jp.co.brimeren.kodansha.morning.weekly.story.viewer.pager.item

import javax.inject.Inject
import jp.co.brimeren.kodansha.morning.weekly.viewer.pager.item.ViewerPagerItemViewModel
import app.page.PageItem
import app.model.story.StoryPages
import pageitem.StoryPageUseCase

/**
 * Ties the shared pager item logic to StoryPages and PageItem through StoryPageUseCase.
 */
class StoryViewerPagerItemViewModel @Inject constructor(
        useCase: StoryPageUseCase
) : ViewerPagerItemViewModel<StoryPages, PageItem>(useCase)
