package app.injection;

import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

import jp.co.brimeren.kodansha.morning.weekly.viewer.ViewerViewPagerInjector;
import jp.co.brimeren.kodansha.morning.weekly.viewer.control.ViewerSeekBarInjector;
import jp.co.brimeren.kodansha.morning.weekly.views.BadgeTabLayoutInjector;
import jp.co.brimeren.kodansha.morning.weekly.views.ButtonInjector;
import jp.co.brimeren.kodansha.morning.weekly.views.ImageButtonInjector;
import jp.co.brimeren.kodansha.morning.weekly.views.SwipeRefreshLayoutInjector;
import jp.co.brimeren.kodansha.morning.weekly.views.ViewPagerInjector;

import zoomimage.ZoomViewComponent;
import zoomview.ZoomViewEntryPoint;

/**
 * View-scoped component with no fragment parent. Each injector interface adds inject methods for
 * one custom view type. A view whose interface is absent from this list cannot be injected through
 * this component.
 */
public abstract class ViewEntryPoint implements ViewComponent,
        GeneratedComponent, it.sephiroth.android.library.imagezoom.morning.c_2, ZoomViewEntryPoint,
        ZoomViewComponent, ViewerViewPagerInjector,
        ViewerSeekBarInjector, BadgeTabLayoutInjector, ButtonInjector,
        ImageButtonInjector, SwipeRefreshLayoutInjector, ViewPagerInjector {
}
