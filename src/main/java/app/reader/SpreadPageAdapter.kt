package app.reader

import android.content.Context
import imagefile.ImageManagers
import imagefile.PageImageLoadTask
import imagefile.PageImageLoadTask.PageViewInfo
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo

class SpreadPageAdapter(context: Context, private val imageManagerContainer: ImageManagers, pageList: List<PageInfo>) : PageViewAdapter(context, imageManagerContainer, pageList) {
  /**
   * Counts two pages per slot after the first. Page 0 fills the first slot alone.
   */
  override fun getCount(): Int {
    // 0 -> 0
    // 1 -> 1
    // 2,3 -> 2
    // 4,5 -> 3
    val n = super.getCount()
    return if (n == 0) 0 else n / 2 + 1
  }

  override fun loadPages(viewInfo: PageViewInfo, position: Int) {
    // Example: index 2 loads pages 4 and 3. With an even page count the last index holds its
    // odd page alone.
    val p = position * 2
    val page = if (p < super.getCount()) arrayOf(
      getPage(p),
      getPage(p - 1)) else arrayOf(getPage(p - 1))

    val task = PageImageLoadTask(imageManagerContainer, viewInfo, *page)
    // execute() uses AsyncTask's serial executor, unlike startLoad.
    task.execute()
    viewInfo.view.tag = task
  }
}
