/*
 * TabLayout whose tabs use inflated badge views with their own title colors. setup builds one
 * binding per existing tab and keeps it by tab index. The selection listener then recolors titles
 * through those bindings, and setBadgeVisible toggles each tab's badge. setup must run after the
 * tabs exist, because tabs that are missing at that point are skipped.
 */
package jp.co.brimeren.kodansha.morning.weekly.views

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.binding.ViewTabBadgeBinding
import com.google.android.material.tabs.TabLayout
import jp.co.brimeren.kodansha.morning.weekly.R

class BadgeTabLayout @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : Hilt_BadgeTabLayout(context, attrs, defStyleAttr) {

  /**
   * Title color for the selected tab; replaced through setTabTextColors.
   */
  private var selectedTextColor: Int = ContextCompat.getColor(context, R.color.tab_selected_text)
  private var unselectedTextColor = ContextCompat.getColor(context, R.color.tab_unselected_text)
  /**
   * Keyed by tab position, as filled in by setup; only tabs present during setup have an entry.
   */
  private val badgeBindings = SparseArray<ViewTabBadgeBinding>()

  /**
   * Recolors only titles that have a binding, so selection changes before setup have no visible
   * effect.
   */
  private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab?) {
      // do nothing
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
      tab?.let {
        applyTabColor(tab, selectedTextColor)
      }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
      tab?.let {
        applyTabColor(tab, unselectedTextColor)
      }
    }
  }

  init {
    addOnTabSelectedListener(tabSelectedListener)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    addOnTabSelectedListener(tabSelectedListener)
  }

  override fun onDetachedFromWindow() {
    removeOnTabSelectedListener(tabSelectedListener)
    super.onDetachedFromWindow()
  }

  /**
   * Only stores the colors and does not call super. Titles that are already built keep their color
   * until the next selection change or setup call.
   */
  override fun setTabTextColors(normalColor: Int, selectedColor: Int) {
    unselectedTextColor = normalColor
    selectedTextColor = selectedColor
  }

  /**
   * Pairs each title with the tab at the same index. For example, with three tabs, titles [A, B,
   * C] and tab 1 selected, B gets the selected color and A and C get the unselected one. Extra
   * titles beyond the tab count are ignored.
   */
  fun setup(titles: List<String>) {
    titles.forEachIndexed { index, s ->
      val tab = getTabAt(index) ?: return@forEachIndexed
      val binding = ViewTabBadgeBinding.inflate(LayoutInflater.from(context))
      val colorId = if (index == this.selectedTabPosition) selectedTextColor else unselectedTextColor
      applyTextColor(binding, colorId)
      binding.titleView.text = s
      badgeBindings.put(index, binding)
      // Replaces any previous custom view, so calling setup again rebuilds every badge.
      tab.customView = binding.root
    }
  }

  private fun applyTabColor(tab: TabLayout.Tab, @ColorInt colorId: Int) {
    // Returns silently for a tab that setup did not bind.
    val binding = badgeBindings.get(tab.position) ?: return
    applyTextColor(binding, colorId)
  }

  private fun applyTextColor(binding: ViewTabBadgeBinding, @ColorInt colorId: Int) {
    binding.titleView.setTextColor(colorId)
  }

  /**
   * Requires that setup has already bound tabIndex; otherwise the lookup yields null.
   */
  fun setBadgeVisible(tabIndex: Int, visible: Boolean) {
    val binding = badgeBindings.get(tabIndex)
    binding.badgeView.visibility = if (visible) View.VISIBLE else View.GONE
  }
}
