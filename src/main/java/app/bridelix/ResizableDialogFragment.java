/*
 * Dialog fragment base that, once its view is created, resizes the dialog window to a share of the
 * screen when the subclass hooks allow it.
 */
package app.bridelix;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.device.DeviceInfo;
import app.security.CommonUtils;

public abstract class ResizableDialogFragment extends DialogFragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // Each guard leaves the window at its default size: when there is no dialog, when resizing
        // is turned off, or when isPortraitLayout is false.
        if (dialog == null) {
            return;
        }
        if (!shouldResizeDialog()) {
            return;
        }
        if (!isPortraitLayout()) {
            return;
        }

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float widthRatio;

        // The width share is 0.6 for a 10-inch layout in landscape and 0.8 otherwise; for example,
        // a screen 1600 px wide gives 960 or 1280.
        if (isTabletLayout() && CommonUtils.isLandscape(requireActivity())) {
            widthRatio = 0.6f;
        } else{
            widthRatio = 0.8f;
        }

        int width = (int) ((float) metrics.widthPixels * widthRatio);
        // Height is always 80% of the screen height, truncated: 2560 px gives 2048.
        int height = (int) ((float) metrics.heightPixels * 0.8f);
        params.width = width;
        params.height = height;
        dialog.getWindow().setAttributes(params);
    }

    protected boolean isTabletLayout() {
        return DeviceInfo.is10Inch(requireContext());
    }

    protected boolean isPortraitLayout() {
        return DeviceInfo.isTablet(requireContext());
    }

    /**
     * Override to return false to keep the dialog's default size.
     */
    protected boolean shouldResizeDialog() {
        return true;
    }
}
