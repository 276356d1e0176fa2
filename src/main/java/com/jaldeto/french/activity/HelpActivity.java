/*
 * Help screen showing the app name and version, a fixed feature list and notes on text-to-speech.
 * It has a back button that finishes the screen and a button that opens the feedback screen. The
 * texts are built as HTML strings and rendered with Html.fromHtml. onStart reapplies the stored
 * display settings each time the screen becomes visible.
 */
package com.jaldeto.french.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaldeto.french.R;
import com.jaldeto.french.bean.AppInfoBean;
import com.jaldeto.french.util.AppUtil;

public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help);
		
		// 设置标题
		TextView txTitle = findViewById(R.id.txTitle);
		txTitle.setText(R.string.help);
		
		// 返回按钮
		ImageButton btnBack = findViewById(R.id.btnBack);
		btnBack.setImageResource(R.drawable.back);
		btnBack.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				HelpActivity.this.finish();
			}
			
		});
		
		// 意见反馈Button
		Button btnFadeback = findViewById(R.id.btnFadeback);
		btnFadeback.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HelpActivity.this, FadebackActivity.class);
				HelpActivity.this.startActivity(intent);
			}
			
		});
		
		// 应用信息
		TextView txAppInfo = findViewById(R.id.appInfo);
		AppInfoBean appInfo = AppUtil.getAppInfo(this);
		// The name and version are split over two lines; for version 1.2 the second line reads
		// V1.2.
		String info = appInfo.getAppName() + "<br>V" + appInfo.getVersionName();
		txAppInfo.setText(Html.fromHtml(info));
		
		// 帮助信息
		TextView txHelpInfo = findViewById(R.id.helpInfo);
		// The paragraph and line-break tags in this buffer become formatting when it is passed to
		// Html.fromHtml below.
		StringBuffer sbHelp = new StringBuffer();
		
		sbHelp.append("<p>" + getString(R.string.version_desc)).append("<br>");
		sbHelp.append("●支持收藏夹功能，以加强记忆。").append("<br>");
		sbHelp.append("●支持黑夜模式，可设置字体大小和背景色。").append("<br>");
		sbHelp.append("●支持全屏模式，可设置转屏模式。").append("<br>");
		sbHelp.append("●支持手势左右滑动翻页功能。").append("<br>");
		sbHelp.append("●支持横竖屏，无需联网，可离线使用。").append("<br>");
		// This line closes the first paragraph, the one opened with the version description.
		sbHelp.append("●支持TTS语音功能。</p>");
		sbHelp.append("<p>TTS设置：<br>");
		sbHelp.append("Android系统默认已经安装TTS，即：Text To Speech，并支持英语、法语、德语、意大利语和西班牙语。");
		sbHelp.append("可以通过系统设置功能，对TTS进行设置：设置-文字转语音。<p>");
		sbHelp.append("特别提示：<br>如果您的机器没有安装TTS，将无法使用发音功能。");
		sbHelp.append("如果缺少语音包，建议到Google电子市场进行下载。");
		
		txHelpInfo.setText(Html.fromHtml(sbHelp.toString()));
	}

	/**
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		// This runs in onStart rather than onCreate, so settings changed on another screen take
		// effect when the user returns here.
		AppUtil.applyConfig(this);
	}
	
	
}
