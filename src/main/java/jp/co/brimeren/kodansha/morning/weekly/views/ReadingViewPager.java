/*
 * View pager that lets ImageViewTouch children decide the drag: it asks such a child whether it
 * can still scroll by dx. Any other view gets the standard ViewPager check.
 */
package jp.co.brimeren.kodansha.morning.weekly.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class ReadingViewPager extends ViewPager {

  public ReadingViewPager(Context context) {
    super(context);
  }

  public ReadingViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  // A zoomed image takes horizontal drags before the pager turns the page.
  @Override
  protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
    if (v instanceof ImageViewTouch) {
      return ((ImageViewTouch) v).canScroll(dx);
    }
    return super.canScroll(v, checkV, dx, x, y);
  }
}
