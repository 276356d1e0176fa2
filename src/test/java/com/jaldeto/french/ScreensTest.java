/*
 * Checks that settings stored by the setting screen or the options menu come back through
 * SettingActivity's getters and are applied to screens that start afterwards. It also checks that
 * the help screen shows the app's info and leads to a feedback screen, which mails the typed text.
 * Colours are read from the content view's background drawable and from the text views' current
 * colours, where AppUtil writes them.
 */
package com.jaldeto.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jaldeto.french.activity.FadebackActivity;
import com.jaldeto.french.activity.GroupActivity;
import com.jaldeto.french.activity.HelpActivity;
import com.jaldeto.french.activity.SettingActivity;
import com.jaldeto.french.util.AppUtil;
import com.jaldeto.french.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Settings, the options menu, help and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private int background(Activity activity) {
        // applyConfig sets a plain colour, so the background is a ColorDrawable.
        return ((ColorDrawable) activity.findViewById(android.R.id.content).getBackground()).getColor();
    }

    private int textColor(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    @SuppressWarnings("deprecation")
    @Test
    public void settingScreenStoresWhatIsApplied() {
        // SettingActivity's onCreate names the preference file, so the values set below land where
        // the static getters read.
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((ListPreference) setting.findPreference(SettingActivity.TEXT_SIZE)).setValue("22");
        ((ListPreference) setting.findPreference(SettingActivity.SCREEN_MODE)).setValue("1");
        ((CheckBoxPreference) setting.findPreference(SettingActivity.DARK_MODE)).setChecked(true);
        ((CheckBoxPreference) setting.findPreference(SettingActivity.FULL_SCREEN)).setChecked(true);
        // The list preference stores the string 22, which getTextSize parses back to an int.
        assertEquals(22, SettingActivity.getTextSize(setting));
        assertEquals(1, SettingActivity.getScreenMode(setting));
        assertTrue(SettingActivity.getDarkMode(setting));

        // Started after the settings were stored, so its start is expected to apply them.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(Color.BLACK, background(help));
        // Dark mode gives text views light grey.
        assertEquals(Color.LTGRAY, textColor(help, R.id.helpInfo));
        // Screen mode 1 maps to portrait in applyConfig.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, help.getRequestedOrientation());
        // The full-screen setting sets this window flag.
        assertTrue((help.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void menuChoiceIsStoredAppliedAndMarked() {
        GroupActivity activity = Robolectric.buildActivity(GroupActivity.class).setup().get();
        // With nothing stored, the background falls back to the white default.
        assertEquals(Color.parseColor(Constants.COLOR_WHITE), background(activity));
        shadowOf(activity).clickMenuItem(R.id.gray);
        shadowOf(activity).clickMenuItem(R.id.landscape);
        shadowOf(activity).clickMenuItem(R.id.darkMode);
        assertEquals(Constants.COLOR_GREY, SettingActivity.getBgColor(activity));
        // Dark mode paints black even though grey stays stored.
        assertEquals(Color.BLACK, background(activity));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // A second darkMode click is expected to turn dark mode off, which brings the stored grey
        // back.
        shadowOf(activity).clickMenuItem(R.id.darkMode);
        assertEquals(Color.parseColor(Constants.COLOR_GREY), background(activity));
        // The PopupMenu only supplies an empty Menu for the activity to fill and mark.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.btnHelp)).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        // The stored colour and orientation are expected to show as checked items.
        assertTrue(menu.findItem(R.id.gray).isChecked());
        assertFalse(menu.findItem(R.id.white).isChecked());
        assertTrue(menu.findItem(R.id.landscape).isChecked());
        // The dark-mode item's title is expected to read as shown once dark mode is off.
        assertEquals("夜间模式", menu.findItem(R.id.darkMode).getTitle().toString());
    }

    @Test
    public void helpShowsAppInfoAndOpensFeedback() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // The label and the version name, joined as the help screen shows them.
        assertEquals("法语成语词典\nV1.0", ((TextView) help.findViewById(R.id.appInfo)).getText().toString());
        // Preferences start empty in each test, so the text stays black.
        assertEquals(Color.BLACK, textColor(help, R.id.helpInfo));
        help.findViewById(R.id.btnFadeback).performClick();
        assertEquals(FadebackActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackNeedsTextThenMailsIt() {
        FadebackActivity feedback = Robolectric.buildActivity(FadebackActivity.class).setup().get();
        // Submitting with no text must toast and keep the screen open.
        feedback.findViewById(R.id.btnSubmit).performClick();
        assertEquals("请输入您的意见或建议。", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((TextView) feedback.findViewById(R.id.evSuggestion)).setText("Merci");
        feedback.findViewById(R.id.btnSubmit).performClick();
        // The started intent is expected to be a chooser that wraps the mail intent in
        // EXTRA_INTENT.
        Intent mail = shadowOf(feedback).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("feedback@idiom.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject joins a fixed prefix, the app's label and the version.
        assertEquals("意见反馈:" + AppUtil.getAppInfo(feedback).appName + " v1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Merci", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Sending closes the feedback screen.
        assertTrue(feedback.isFinishing());
    }
}
