/*
 * Builds one pager page per visible tab, in the fixed order MORNING, SPECIAL, PREMIUM. Each
 * position indexes into the same visible list to give the page title, the list fragment and the
 * tab itself, so titles, pages and tabs stay aligned.
 */
package app.bookshelf4

import android.content.Context
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.bookshelf.BookType
import app.bookshelf.CourseKind
import app.bookshelf2.BookshelfListFragment
import jp.co.brimeren.kodansha.morning.weekly.R

/**
 * DMorning/バックナンバーのコースタイプごとのViewPagerのページ
 */
class BookshelfPagerAdapter(
        private val context: Context,
        fm: FragmentManager,
        courses: List<CourseKind>,
        private val bookId: Int?) : FragmentPagerAdapter(fm) {

    enum class Tab(val bookType: BookType, @StringRes val titleRes: Int) {
        MORNING(BookType.MORNING, R.string.course_morning), SPECIAL(BookType.SPECIAL, R.string.bookshelf_type_special), PREMIUM(BookType.PREMIUM, R.string.course_premium)
    }

    private val allowedTypes = listOf(Tab.MORNING, Tab.SPECIAL)
    private val courseTypes = listOf(Tab.MORNING, Tab.SPECIAL, Tab.PREMIUM)
    /**
     * MORNING and SPECIAL always pass through allowedTypes, while PREMIUM is shown only when its
     * course kind is in courses. For example, an empty courses list gives 2 pages, and courses
     * holding PREMIUM's course kind gives 3.
     */
    private val visibleTypes = courseTypes.filter { courses.contains(it.bookType.courseKind) || allowedTypes.contains(it)}

    override fun getPageTitle(position: Int) = context.getString(visibleTypes[position].titleRes)

    override fun getItem(position: Int) = BookshelfListFragment.newInstance(visibleTypes[position].bookType, bookId)

    override fun getCount() = visibleTypes.size

    /**
     * A type with no visible tab maps to position 0. For example, PREMIUM while hidden selects the
     * first page.
     */
    fun indexOfType(type: BookType) = visibleTypes.indexOfFirst { it.bookType == type }.let { i -> if (i < 0) 0 else i }

    fun getTabs(): List<Tab> = visibleTypes.toList()

    fun getCourseType(position: Int) = visibleTypes[position]
}
