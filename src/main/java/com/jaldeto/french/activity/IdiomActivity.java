/*
 * Shows one category's idioms from the DAO, in three modes chosen by the category extra. For a
 * group or the favorites, it pages through the DAO by offset and page size, with groupId naming
 * what to count and read. For search, it lists what getIdiomBeanListByKey returns for a typed
 * keyword and has no pager. Rows are IdiomUtil maps held in listData, a list the adapter shares.
 * Each row's button flips the idiom's favorite flag and reloads the list the way the current mode
 * fills it.
 */
package com.jaldeto.french.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldeto.french.R;
import com.jaldeto.french.bean.IdiomBean;
import com.jaldeto.french.dao.DaoAdapter;
import com.jaldeto.french.util.AppUtil;
import com.jaldeto.french.util.Constants;
import com.jaldeto.french.util.IdiomUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A category's idioms page by page: a group, the favorites, or the search results.
 */
public class IdiomActivity extends BaseActivity {
	/**
	 * The extra that names the category: a group id, Constants.CATEGORY_FAVORITES or
	 * Constants.CATEGORY_SEARCH.
	 */
	public static final String CATEGORY = "category";

	private DaoAdapter dao;
	/**
	 * Holds one of the three mode values and picks the branch both in onCreate and in
	 * changeFavorite.
	 */
	private int category;
	// The DAO's id of the listed group; the DAO's own id for the favorites is -1.
	private int groupId;
	/**
	 * Read once in onCreate. It must be above zero because getPageCount divides by it.
	 */
	private int pageSize;
	/**
	 * Zero-based and shown as pageNo + 1. The buttons and showPage keep it within 0 to pageCount -
	 * 1.
	 */
	private int pageNo = 0;
	/**
	 * The adapter holds this very list, so setListData refills it in place rather than replacing
	 * it.
	 */
	private List<HashMap<String, Object>> listData = new ArrayList<HashMap<String, Object>>();
	private SimpleAdapter adapter;
	/**
	 * Set only outside search mode. showPage writes to it, so showPage must never run in search
	 * mode.
	 */
	private TextView page;
	private EditText txtKeyWord;
	private TextView tvCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idiom);
		
		dao = DaoAdapter.getInstance(this);
		// A missing extra falls back to the favorites.
		category = getIntent().getIntExtra(CATEGORY, Constants.CATEGORY_FAVORITES);
		pageSize = getSharedPreferences(Constants.SETTING, MODE_PRIVATE).getInt(Constants.PAGE_SIZE, Constants.DEFAULT_PAGE_SIZE);
		
		adapter = new SimpleAdapter(this, listData, R.layout.idiom_item,
				new String[]{"idiom", "meaning", "img"}, new int[]{R.id.word, R.id.meaning, R.id.addFavoritesBtn}){

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Read from the settings for every row built, so a changed size shows on the next
				// notifyDataSetChanged.
				int textSize = SettingActivity.getTextSize(IdiomActivity.this);
				((TextView)view.findViewById(R.id.word)).setTextSize(textSize);
				((TextView)view.findViewById(R.id.meaning)).setTextSize(textSize);
				AppUtil.applyTextColor(view);
				// Bound again on each call because a recycled row would otherwise keep the
				// position it was first built for.
				view.findViewById(R.id.addFavoritesBtn).setOnClickListener(new OnClickListener(){

					@Override
					public void onClick(View v) {
						changeFavorite(listData.get(position));
					}
					
				});
				return view;
			}
			
		};
		ListView wordLV = findViewById(R.id.wordLV);
		wordLV.setAdapter(adapter);
		
		// Search mode swaps the pager for the keyword bar and returns before the pager is wired.
		// The list therefore starts empty and page stays null.
		if (category == Constants.CATEGORY_SEARCH) {
			setTitle(R.string.search);
			findViewById(R.id.searchLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.bottomToolbarLayout).setVisibility(View.GONE);
			txtKeyWord = findViewById(R.id.txtKeyWord);
			tvCount = findViewById(R.id.tvCount);
			findViewById(R.id.btnSearch).setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					search();
				}
				
			});
			findViewById(R.id.btnClean).setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					txtKeyWord.setText("");
					tvCount.setText("");
					// Clearing goes through setListData with an empty list, so the adapter is told
					// of the change.
					setListData(new ArrayList<IdiomBean>());
				}
				
			});
			return;
		}
		
		if (category == Constants.CATEGORY_FAVORITES) {
			groupId = -1;
			setTitle(R.string.favorites);
			View btnCleanFavorite = findViewById(R.id.btnCleanFavorite);
			btnCleanFavorite.setVisibility(View.VISIBLE);
			btnCleanFavorite.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(IdiomActivity.this)
						.setMessage(R.string.msg_clean_favorites)
						.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// After cleaning, showPage recounts zero idioms and falls back to
								// page 1/1 with no rows.
								dao.cleanFavorites();
								showPage();
							}
							
						})
						.setNegativeButton(R.string.cancel, null)
						.show();
				}
				
			});
		} else {
			// Any value other than the two constants is taken as a group id.
			groupId = category;
			setTitle(dao.getGroupName(groupId));
		}
		
		page = findViewById(R.id.page);
		findViewById(R.id.btnPrePage).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				if (pageNo > 0) {
					pageNo--;
					showPage();
				}
			}
			
		});
		findViewById(R.id.btnNextPage).setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The count is read from the DAO on each click, so the limit follows marks made
				// since the page was shown.
				if (pageNo + 1 < getPageCount()) {
					pageNo++;
					showPage();
				}
			}
			
		});
		showPage();
	}

	private int getPageCount() {
		// Ceiling division: 13 idioms at a page size of 10 give (13 + 9) / 10 = 2 pages. An empty
		// list gives 0, raised to 1, so showPage never gets page -1.
		return Math.max(1, (dao.getIdiomCount(groupId) + pageSize - 1) / pageSize);
	}

	/**
	 * Shows the current page, or the last one when the list has shrunk below it.
	 */
	private void showPage() {
		int pageCount = getPageCount();
		// Clamps the page when the list shrinks. If the only idiom on favorites page 2 of 2 is
		// unmarked, pageCount drops to 1 and pageNo goes from 1 to 0.
		pageNo = Math.min(pageNo, pageCount - 1);
		page.setText((pageNo + 1) + "/" + pageCount);
		// The offset is pageNo * pageSize, so page 2 at size 10 reads from row 10.
		setListData(dao.getIdiomBeanList(groupId, pageNo * pageSize, pageSize));
	}

	private void search() {
		String keyWord = txtKeyWord.getText().toString().trim();
		// A blank keyword leaves the list and the count as they were.
		if ("".equals(keyWord)) {
			Toast.makeText(this, R.string.msg_input_keyword, Toast.LENGTH_SHORT).show();
			return;
		}
		List<IdiomBean> idioms = dao.getIdiomBeanListByKey(keyWord);
		tvCount.setText(String.valueOf(idioms.size()));
		setListData(idioms);
	}

	private void setListData(List<IdiomBean> idioms) {
		listData.clear();
		// The maps must carry id, isFavorite, idiom, meaning and img, the keys that the adapter
		// and changeFavorite read.
		listData.addAll(IdiomUtil.makeIdiomListData(idioms));
		adapter.notifyDataSetChanged();
	}

	/**
	 * Marks or unmarks the idiom of a row, then lists again so the row's icon follows.
	 */
	private void changeFavorite(HashMap<String, Object> item) {
		// Any non-zero flag counts as marked, and the update writes the opposite, as 0 or 1.
		boolean isFavorite = (Integer)item.get("isFavorite") != 0;
		dao.updateIdiomToFavorites((Integer)item.get("id"), isFavorite ? 0 : 1);
		Toast.makeText(this, isFavorite ? R.string.msg_remove_from_favorites : R.string.msg_add_to_favorites, Toast.LENGTH_SHORT).show();
		// Reloading the way the mode fills its list keeps showPage, whose page view is null in
		// search mode, out of search.
		if (category == Constants.CATEGORY_SEARCH) {
			search();
		} else {
			showPage();
		}
	}

	/**
	 * The rows take a new text size at once.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = super.onOptionsItemSelected(item);
		// getView runs again for the rows shown and reads the text size afresh.
		adapter.notifyDataSetChanged();
		return handled;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reapplied at each start, so settings changed elsewhere take effect.
		AppUtil.applyConfig(this);
	}
}
