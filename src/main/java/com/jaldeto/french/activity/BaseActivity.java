/*
 * Shared options menu for the screens that extend this class. It inflates the menu, checks the
 * items that match the stored display settings, and on a selection stores the new value and
 * reapplies the configuration to the current screen. All values are read and written through
 * SettingActivity's static helpers. The values written on selection are the same ones read back
 * when preparing the menu, e.g. screen mode "0", "1" and "2" for landscape, portrait and follow.
 */
package com.jaldeto.french.activity;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.jaldeto.french.R;
import com.jaldeto.french.util.AppUtil;
import com.jaldeto.french.util.Constants;

public class BaseActivity extends Activity {
	/**
	 * @see android.app.Activity#onCreateOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// 生成菜单
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.idiom_menu, menu);

		return true;
	}
	
	/**
	 * @see android.app.Activity#onPrepareOptionsMenu(android.view.Menu)
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// 根据配置或状态进行设置
		// 设置字体大小
		int textSize = SettingActivity.getTextSize(this);
		// A stored size that matches none of the three constants leaves every size item as
		// inflated, with none checked by this code.
		switch (textSize) {
		case Constants.TEXT_SIZE_SMALL: {
			menu.findItem(R.id.smallSize).setChecked(true);
			break;
		}
		case Constants.TEXT_SIZE_MED: {
			menu.findItem(R.id.medSize).setChecked(true);
			break;
		}
		case Constants.TEXT_SIZE_BIG: {
			menu.findItem(R.id.bigSize).setChecked(true);
			break;
		}
		}
		
		// 设置背景颜色
		String bgColor = SettingActivity.getBgColor(this);
		// Only white and grey are matched by name, so any other stored color, not just blue,
		// checks the blue item.
		if(bgColor.equals(Constants.COLOR_WHITE))
			menu.findItem(R.id.white).setChecked(true);
		else if(bgColor.equals(Constants.COLOR_GREY))
			menu.findItem(R.id.gray).setChecked(true);
		else
			menu.findItem(R.id.blue).setChecked(true);
		
		// 设置屏幕模式
		int screenMode = SettingActivity.getScreenMode(this);
		// The numbers follow the strings saved in onOptionsItemSelected: 0 is landscape, 1 is
		// portrait, and any other value is follow.
		if(screenMode == 0)
			menu.findItem(R.id.landscape).setChecked(true);
		else if(screenMode == 1)
			menu.findItem(R.id.portrait).setChecked(true);
		else
			menu.findItem(R.id.follow).setChecked(true);
		
		// 是否夜间模式
		MenuItem mItem = menu.findItem(R.id.darkMode);
		boolean isDark = SettingActivity.getDarkMode(this);
		// The item offers the opposite of the current state: while dark mode is on it is titled as
		// the switch back to day mode.
		if(isDark)
			mItem.setTitle(R.string.day_mode);
		else
			mItem.setTitle(R.string.dark_mode);
		
		// 是否全屏模式
		mItem = menu.findItem(R.id.fullScreen);
		boolean isFullScreen = SettingActivity.getFullScreen(this);
		if(isFullScreen){
			mItem.setTitle(R.string.exit_full_screen);
			mItem.setIcon(R.drawable.menu_exitfullscreen);
		}
		else{
			mItem.setTitle(R.string.full_screen);
			mItem.setIcon(R.drawable.menu_fullscreen);
		}
		
		return true;
	}	

	/**
	 * Stores the chosen setting and applies it to this screen at once.
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each case only stores a value; the change becomes visible through the applyConfig call
		// after the switch.
		switch (item.getItemId()) {
		case R.id.smallSize:
			SettingActivity.saveSetting(this, SettingActivity.TEXT_SIZE, String.valueOf(Constants.TEXT_SIZE_SMALL));
			break;
		case R.id.medSize:
			SettingActivity.saveSetting(this, SettingActivity.TEXT_SIZE, String.valueOf(Constants.TEXT_SIZE_MED));
			break;
		case R.id.bigSize:
			SettingActivity.saveSetting(this, SettingActivity.TEXT_SIZE, String.valueOf(Constants.TEXT_SIZE_BIG));
			break;
		case R.id.white:
			SettingActivity.saveSetting(this, SettingActivity.BG_COLOR, Constants.COLOR_WHITE);
			break;
		case R.id.gray:
			SettingActivity.saveSetting(this, SettingActivity.BG_COLOR, Constants.COLOR_GREY);
			break;
		case R.id.blue:
			SettingActivity.saveSetting(this, SettingActivity.BG_COLOR, Constants.COLOR_BLUE);
			break;
		case R.id.landscape:
			SettingActivity.saveSetting(this, SettingActivity.SCREEN_MODE, "0");
			break;
		case R.id.portrait:
			SettingActivity.saveSetting(this, SettingActivity.SCREEN_MODE, "1");
			break;
		case R.id.follow:
			SettingActivity.saveSetting(this, SettingActivity.SCREEN_MODE, "2");
			break;
		case R.id.darkMode:
			// Dark mode and full screen are toggles: the stored flag is read and its negation
			// saved, so choosing the item twice restores the first state.
			SettingActivity.saveSetting(this, SettingActivity.DARK_MODE, !SettingActivity.getDarkMode(this));
			break;
		case R.id.fullScreen:
			SettingActivity.saveSetting(this, SettingActivity.FULL_SCREEN, !SettingActivity.getFullScreen(this));
			break;
		default:
			// Unknown items go to the superclass and skip applyConfig, since no setting was
			// changed.
			return super.onOptionsItemSelected(item);
		}
		// Reapplies the stored settings to this activity so the choice shows without reopening the
		// screen.
		AppUtil.applyConfig(this);
		return true;
	}
}
