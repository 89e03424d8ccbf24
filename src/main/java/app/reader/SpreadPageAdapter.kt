package app.reader

import android.content.Context
import imagefile.ImageManagers
import imagefile.PageImageLoadTask
import imagefile.PageImageLoadTask.PageViewInfo
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo

class SpreadPageAdapter(context: Context, private val imageManagerContainer: ImageManagers, pageList: List<PageInfo>) : PageViewAdapter(context, imageManagerContainer, pageList) {
  /**
   * Counts two pages per slot, rounding up. Page 0 fills the first slot alone.
   */
  override fun getCount(): Int {
    // 0 -> 0
    // 1,2 -> 1
    // 3,4 -> 2
    return Math.ceil(super.getCount() / 2.0).toInt()
  }

  override fun loadPages(viewInfo: PageViewInfo, position: Int) {
    // Example: index 2 loads pages 4 and 3.
    val p = position * 2
    val page = arrayOf(
      getPage(p),
      getPage(p - 1))

    val task = PageImageLoadTask(imageManagerContainer, viewInfo, *page)
    // execute() uses AsyncTask's serial executor, unlike startLoad.
    task.execute()
    viewInfo.view.tag = task
  }
}
