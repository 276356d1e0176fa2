/*
 * Feedback screen where the user types a suggestion. Submitting hands it to an email app that the
 * user picks, with a subject naming the app and its version, and then closes the screen. The back
 * button only finishes the activity. onStart reapplies the stored display settings each time the
 * screen becomes visible.
 */
package com.jaldeto.french.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeto.french.R;
import com.jaldeto.french.bean.AppInfoBean;
import com.jaldeto.french.util.AppUtil;

public class FadebackActivity extends Activity {
	/**
	 * Kept as a field so the submit listener can read the text at click time.
	 */
	private EditText evSuggestion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.fadeback);
		
		// 设置标题
		TextView txTitle = findViewById(R.id.txTitle);
		txTitle.setText(R.string.fadeback);
		
		// 返回按钮
		ImageButton btnBack = findViewById(R.id.btnBack);
		btnBack.setImageResource(R.drawable.back);
		btnBack.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				FadebackActivity.this.finish();
			}
			
		});
		
		TextView txInfo = findViewById(R.id.txInfo);
		txInfo.setText("感谢您的使用。如果您在使用过程中有任何问题或者建议，请发送给我。");
		
		//反馈内容
		evSuggestion = findViewById(R.id.evSuggestion);
		
		//反馈按钮
		Button btnSubmit = findViewById(R.id.btnSubmit);
		btnSubmit.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				String suggestion = evSuggestion.getText().toString();
				// Empty input only shows a prompt and keeps the screen open, so nothing is sent.
				if(suggestion == null || "".equals(suggestion)) {
					Toast.makeText(FadebackActivity.this, R.string.msg_input_fadeback, Toast.LENGTH_SHORT).show();
				 	return;
				}
				
				Intent intent = new Intent();  
				intent.setAction(Intent.ACTION_SEND);  
				// The rfc822 MIME type asks the chooser for apps that handle email messages.
				intent.setType("message/rfc822");  
				intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@idiom.example"});
				AppInfoBean info = AppUtil.getAppInfo(FadebackActivity.this);
				// For an app named App at version 1.2, the subject reads as the feedback label
				// followed by ":App v1.2".
				String subject = FadebackActivity.this.getString(R.string.fadeback) + ":" + info.appName + " v" + info.versionName;
				intent.putExtra(Intent.EXTRA_SUBJECT, subject);
				intent.putExtra(Intent.EXTRA_TEXT, suggestion);
				FadebackActivity.this.startActivity(Intent.createChooser(intent, "发送..."));
				
				// The screen closes right after the chooser opens, so returning from the email app
				// does not land back on this form.
				FadebackActivity.this.finish();
			}
			
		});
	}

	/**
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		AppUtil.applyConfig(this);
	}
	
	
}
