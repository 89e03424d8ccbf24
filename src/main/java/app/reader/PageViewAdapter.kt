/*
 * Supplies page views to a ViewPager for a list of pages and leaves subclasses to choose which
 * page images each slot loads. instantiateItem inflates a page layout and attaches listeners that
 * cancel its load task and release its bitmap on detach. It then maps the pager position to a
 * reversed index and calls bindPage. setPrimaryItem records the shown view, which currentImage and
 * isZoomed read. The create factory picks SpreadPageAdapter in landscape and SinglePageAdapter
 * otherwise.
 */
package app.reader

import android.content.Context
import android.os.AsyncTask
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.binding.adapters.BitmapUtils
import app.security.CommonUtils
import imagefile.ImageManagers
import imagefile.PageImageLoadTask
import imagefile.PageImageLoadTask.PageViewInfo
import it.sephiroth.android.library.imagezoom.ImageViewTouch
import jp.co.brimeren.kodansha.morning.weekly.R
import jp.co.brimeren.kodansha.morning.weekly.models.PageInfo

abstract class PageViewAdapter(
  val context: Context,
  private val imageManagerContainer: ImageManagers,
  private val pageList: List<PageInfo>
) : PagerAdapter() {
  class ImageDetachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
      // This listener is registered only on the ImageViewTouch in instantiateItem, so the cast
      // holds; the bitmap is recycled, then the view's bitmap reference and touch listener are
      // cleared.
      val imageView = v as ImageView
      BitmapUtils.recycleImageViewBitmap(imageView)
      imageView.setImageBitmap(null)
      imageView.setOnTouchListener(null)
    }
  }

  class TaskCancelListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
      // The tag holds the load task set by startLoad or a subclass; an unfinished task is
      // cancelled without interrupting it, and the tag is then cleared.
      val task = v.tag
      if (task is AsyncTask<*, *, *> && task.status != AsyncTask.Status.FINISHED) {
        task.cancel(false)
      }
      v.tag = null
    }
  }

  private val inflater: LayoutInflater by lazy {
    LayoutInflater.from(context)
  }
  private val taskCancelListener = TaskCancelListener()
  private val imageDetachListener = ImageDetachListener()

  private var touchListener: View.OnTouchListener? = null

  /**
   * This is set only in setPrimaryItem, so reading currentImage or isZoomed before the pager has
   * set a primary item throws UninitializedPropertyAccessException.
   */
  private lateinit var currentView: View

  val currentImage: ImageViewTouch
    get() = currentView.findViewById(R.id.img)

  fun isZoomed(): Boolean {
    val imageView = currentImage
    return imageView.scale > imageView.minScale
  }

  fun setTouchListener(l: View.OnTouchListener?) {
    touchListener = l
  }

  override fun getCount(): Int {
    return pageList.size
  }

  override fun getItemPosition(`object`: Any): Int {
    // Returning POSITION_NONE makes the pager destroy and recreate every page on
    // notifyDataSetChanged, which is how refresh reloads them.
    return POSITION_NONE
  }

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    container.removeView(`object` as View)
  }

  override fun instantiateItem(container: ViewGroup, position: Int): Any {
    val inflate = inflater.inflate(R.layout.view_page, container, false)
    val pageView = inflate as ViewGroup

    pageView.addOnAttachStateChangeListener(taskCancelListener)

    val imgView = pageView.findViewById<ImageViewTouch>(R.id.img)
    imgView.addOnAttachStateChangeListener(imageDetachListener)
    imgView.setOnTouchListener(touchListener)

    val info = PageViewInfo()
    info.view = pageView
    info.imageId = R.id.img
    info.progressId = jp.co.brimeren.appinfo.R.id.progress

    // Pages are shown in reverse order
    val index = getCount() - 1 - position
    // With a count of 5, pager position 0 binds index 4 and position 4 binds index 0.
    bindPage(info, index)
    container.addView(pageView)
    return pageView
  }

  override fun isViewFromObject(view: View, obj: Any): Boolean {
    return view == obj
  }

  override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
    super.setPrimaryItem(container, position, `object`)

    currentView = `object` as View
  }

  private fun bindPage(info: PageViewInfo, position: Int) {
    // Index 0 always loads page 0 alone through startLoad; other indices go to the subclass, which
    // may group several pages per slot.
    if (position <= 0) {
      startLoad(info, 0)
    } else {
      loadPages(info, position)
    }
  }

  protected fun startLoad(viewInfo: PageViewInfo, i: Int) {
    val task = PageImageLoadTask(imageManagerContainer, viewInfo, getPage(i))
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
    // The task is stored as the tag so TaskCancelListener can cancel it when the page detaches.
    viewInfo.view.tag = task
  }

  protected abstract fun loadPages(viewInfo: PageViewInfo, position: Int)

  fun getPage(position: Int): PageInfo {
    return pageList[position]
  }

  /**
   * Reloads every page, e.g. after more of the book has been downloaded.
   */
  fun refresh() {
    notifyDataSetChanged()
  }

  companion object factory {
    fun create(
      context: Context,
      imageManagerContainer: ImageManagers,
      pageList: List<PageInfo>
    ): PageViewAdapter {
      return if (CommonUtils.isLandscape(context)) {
        SpreadPageAdapter(context, imageManagerContainer, pageList)
      } else SinglePageAdapter(context, imageManagerContainer, pageList)
    }
  }
}
