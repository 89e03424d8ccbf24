/*
 * Declares the binding type for the tab badge layout, exposing its badge and title views. It
 * inflates that layout through the default binding component and casts the result to this type, so
 * the layout must produce a binding of it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import jp.co.brimeren.kodansha.morning.weekly.R;

public abstract class ViewTabBadgeBinding extends ViewDataBinding {

    @NonNull
    public final View badgeView;

    @NonNull
    public final TextView titleView;

    protected ViewTabBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount, View badgeView, TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeView = badgeView;
        this.titleView = titleView;
    }

    @NonNull
    public static ViewTabBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ViewTabBadgeBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the caller must add the root view to a
        // hierarchy itself.
        return (ViewTabBadgeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_tab_badge, null, false, component);
    }
}
