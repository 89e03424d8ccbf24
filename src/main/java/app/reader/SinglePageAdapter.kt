/*
 * Pager adapter used when the device is not in landscape: each index loads exactly the page at
 * that index, one page per slot.
 */
package app.reader

import android.content.Context
import imagefile.ImageManagers
import imagefile.PageImageLoadTask.PageViewInfo
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo

class SinglePageAdapter(context: Context, imageManagerContainer: ImageManagers, pageList: List<PageInfo>) : PageViewAdapter(context, imageManagerContainer, pageList) {
  override fun loadPages(viewInfo: PageViewInfo, position: Int) {
    startLoad(viewInfo, position)
  }
}
