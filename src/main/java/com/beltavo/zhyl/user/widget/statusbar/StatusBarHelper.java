package com.beltavo.zhyl.user.widget.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a screen draw under a transparent status bar and moves its top bar down by the status
 * bar's height: StatusBarHelper.with(this).setLayoutFullScreen(true).titleBarPadding(view).
 */
public class StatusBarHelper {
    private final Activity activity;
    private boolean fullScreen;

    private StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarHelper with(Activity activity) {
        return new StatusBarHelper(activity);
    }

    /**
     * Only on API 21+, where the status bar colour can be made transparent; below it the layout
     * stays under the status bar.
     */
    public StatusBarHelper setLayoutFullScreen(boolean fullScreen) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return this;
        }
        this.fullScreen = fullScreen;
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int visibility = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(fullScreen ? visibility | flags : visibility & ~flags);
        if (fullScreen) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        return this;
    }

    /**
     * Adds the status bar's height to the view's top padding (and to its height when fixed), so
     * its content starts below the status bar. Does nothing unless the layout is full screen.
     */
    public StatusBarHelper titleBarPadding(View view) {
        if (!fullScreen) {
            return this;
        }
        int statusBarHeight = 0;
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resId);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        return this;
    }
}
