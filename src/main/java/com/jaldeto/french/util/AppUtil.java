package com.jaldeto.french.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jaldeto.french.activity.SettingActivity;
import com.jaldeto.french.bean.AppInfoBean;
import com.jaldeto.french.log.Logger;

public class AppUtil {

    /**
     * Reads the app's name (the manifest's label) and its versionName.
     */
    public static AppInfoBean getAppInfo(Context context) {
        AppInfoBean info = new AppInfoBean();
        PackageManager pm = context.getPackageManager();
        info.appName = context.getApplicationInfo().loadLabel(pm).toString();
        try {
            info.versionName = pm.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (NameNotFoundException e) {
            // The name is still returned; only versionName stays null.
            Logger.getLogger(AppUtil.class).error("No package info", e);
        }
        return info;
    }

    /**
     * Applies the stored settings to the screen: full screen, orientation (0 landscape,
     * 1 portrait, else the sensor), the background colour, and in dark mode a dark background
     * with light text.
     */
    public static void applyConfig(Activity activity) {
        int fullScreen = SettingActivity.getFullScreen(activity) ? WindowManager.LayoutParams.FLAG_FULLSCREEN : 0;
        // Because FLAG_FULLSCREEN is also the mask, a value of 0 clears the flag, so turning the
        // setting off leaves full screen.
        activity.getWindow().setFlags(fullScreen, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        int screenMode = SettingActivity.getScreenMode(activity);
        // Any other value, including the default 2, follows the sensor.
        if (screenMode == 0)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        else if (screenMode == 1)
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        else
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        View content = activity.findViewById(android.R.id.content);
        boolean isDark = SettingActivity.getDarkMode(activity);
        // Dark mode overrides the stored colour without erasing it, so turning dark mode off
        // brings that colour back. parseColor throws on a string it cannot read as a colour.
        content.setBackgroundColor(isDark ? Color.BLACK : Color.parseColor(SettingActivity.getBgColor(activity)));
        applyTextColor(content);
    }

    /**
     * Gives the texts under view the colour of the stored mode, light in dark mode; buttons keep
     * their own. List rows call it as they are made.
     */
    public static void applyTextColor(View view) {
        // Walks the whole tree. The groups themselves get no colour.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTextColor(group.getChildAt(i));
            }
        } else if (view instanceof TextView && !(view instanceof Button)) {
            // The mode is read for every text view, so a change shows on the next call.
            boolean isDark = SettingActivity.getDarkMode(view.getContext());
            ((TextView) view).setTextColor(isDark ? Color.LTGRAY : Color.BLACK);
        }
    }
}
