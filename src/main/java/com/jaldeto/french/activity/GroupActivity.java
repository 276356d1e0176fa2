/*
 * Builds the launcher's list from the DAO and sends taps to the idiom, help and setting screens.
 * onCreate opens the shared DaoAdapter and wires the list and the buttons. onResume rebuilds the
 * rows as maps keyed id, name and count: the favorites first, then each group in the DAO's order.
 * A tap passes the row's id to IdiomActivity as its category extra. A failed open leaves dao null,
 * and onResume and onDestroy then skip all DAO work.
 */
package com.jaldeto.french.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.jaldeto.french.R;
import com.jaldeto.french.bean.GroupBean;
import com.jaldeto.french.dao.DaoAdapter;
import com.jaldeto.french.log.Logger;
import com.jaldeto.french.util.AppUtil;
import com.jaldeto.french.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The launcher: lists the favorites, then each group, with their idiom counts.
 */
public class GroupActivity extends BaseActivity {
	private Logger logger = Logger.getLogger(GroupActivity.class);
	// Stays null when the dictionary can't be opened.
	private DaoAdapter dao;
	private ListView categoryLV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group);
		
		try {
			DaoAdapter.getInstance(this).OpenDb();
			// Assigned only after OpenDb returns, so a throw never reaches the field that onResume
			// and onDestroy test.
			dao = DaoAdapter.getInstance(this);
		} catch (Exception e) {
			logger.error("Can't open the dictionary", e);
			Toast.makeText(this, R.string.msg_db_fail, Toast.LENGTH_LONG).show();
		}
		
		categoryLV = findViewById(R.id.categoryLV);
		categoryLV.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is a map built by makeCategory. Its id is a group id or
				// CATEGORY_FAVORITES, so groups and the favorites open the same screen.
				HashMap<?, ?> item = (HashMap<?, ?>)parent.getItemAtPosition(position);
				openIdioms((Integer)item.get("id"));
			}
			
		});
		
		findViewById(R.id.btnSearch).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				openIdioms(Constants.CATEGORY_SEARCH);
			}
			
		});
		findViewById(R.id.btnHelp).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(new Intent(GroupActivity.this, HelpActivity.class));
			}
			
		});
		findViewById(R.id.btnSetting).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				startActivity(new Intent(GroupActivity.this, SettingActivity.class));
			}
			
		});
	}

	/**
	 * The category value alone picks the idiom screen's mode: a group, the favorites or search.
	 */
	private void openIdioms(int category) {
		Intent intent = new Intent(this, IdiomActivity.class);
		intent.putExtra(IdiomActivity.CATEGORY, category);
		startActivity(intent);
	}

	/**
	 * The counts are read again each time the screen comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (dao == null) {
			return;
		}
		
		// Built anew on every resume, so marks made on an idiom screen show in the counts on
		// return. Each group costs one count query.
		List<HashMap<String, Object>> categories = new ArrayList<HashMap<String, Object>>();
		categories.add(makeCategory(Constants.CATEGORY_FAVORITES, getString(R.string.favorites), dao.getFavoriteIdiomCount()));
		for (GroupBean group : dao.getGroupList()) {
			categories.add(makeCategory(group.getId(), group.getGroupName(), dao.getIdiomCount(group.getId())));
		}
		categoryLV.setAdapter(new SimpleAdapter(this, categories, R.layout.group_item,
				new String[]{"name", "count"}, new int[]{R.id.category, R.id.categoryContent}){

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Rows are made after onStart's applyConfig has coloured the screen, so each one
				// is coloured here as it is built.
				AppUtil.applyTextColor(view);
				return view;
			}
			
		});
	}

	private HashMap<String, Object> makeCategory(int id, String name, int count) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("name", name);
		map.put("count", count);
		return map;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every return to this screen, so changes made on the setting screen take effect.
		AppUtil.applyConfig(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (dao != null) {
			// Skipped when the open failed, since nothing was opened.
			dao.CloseDb();
		}
	}
}
