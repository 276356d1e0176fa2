/*
 * Gives the app a single shared handle on a bundled SQLite database of idioms and groups, copying
 * it from a raw resource into a "dictionary" directory beside the app's files directory on first
 * open. Callers get the instance through getInstance, call OpenDb before any query and CloseDb
 * when done; every query method reads and writes the shared db field, which stays null until
 * OpenDb succeeds. Group id -1 stands for the favorites set and routes counts and lists to the
 * is_favorite = 1 queries. Rows are mapped by column position into IdiomBean and GroupBean lists.
 */
package com.jaldeto.french.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.jaldeto.french.R;
import com.jaldeto.french.bean.GroupBean;
import com.jaldeto.french.bean.IdiomBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * DAO接着
 * rawリソースのDBをコピーして使う。
 */
public class DaoAdapter {

	/**
	 * ログTAG
	 */
	private static final String TAG = "DaoAdapter";
	/**
	 * DB保存ディレクトリ名
	 */
	private static final String DATABASE_PATH = "dictionary";
	/**
	 * DBファイル名
	 */
	private static final String DATABASE_FILENAME = "idiom_french.db";

	/**
	 * Activity
	 */
	private Context context = null;
	/**
	 * 常数DB
	 */
	private SQLiteDatabase db = null;
	
	/**
	 * 登録Dir
	 */
	private String dbDir;
	
	/**
	 * Created lazily by the first getInstance call; the Context passed then is the one kept for
	 * every later use.
	 */
	private static DaoAdapter daoAdapter = null;
	
	/**
	 * インタフェイト
	 * <p> DaoAdapterオプジェクトを取得する
	 * 
	 * @param context コンテキスト
	 */
	public static DaoAdapter getInstance(Context context) {
		// Only the first call builds the adapter, so a context passed on any later call is
		// ignored.
		if (daoAdapter == null) {
			daoAdapter = new DaoAdapter(context);
		}
		return daoAdapter;
	}

	/**
	 * コンプトラクター
	 * 
	 * @param context コンテキスト
	 */
	private DaoAdapter(Context context) {
		// Kept so openDatabase can read the raw resource; the directory is the parent of the files
		// directory plus "dictionary", e.g. ".../app/files" gives ".../app/dictionary".
		this.context = context;
		//DB保存ディレクトリを取得
		dbDir = context.getFilesDir().getParent()+File.separator+DATABASE_PATH;
		
	}

	/**
	 * <p>データーベースを開ける
	 * <p>DBファイルがなければrawリソースからコピーする
	 * 
	 * @return SQLiteDatabase
	 */
	 private SQLiteDatabase openDatabase() throws Exception {
		 InputStream is = null;
		 FileOutputStream fos = null;
		 // Full file path, e.g. ".../app/dictionary/idiom_french.db".
		 String dbPath = dbDir+File.separator+DATABASE_FILENAME;
		 
		 try {
			 File dbf = new File(dbPath);
			 // The copy runs only when the file is missing; an existing file is opened as it is,
			 // even if the raw resource has changed.
			 if (!dbf.exists()) {
				 File dbDirFile = new File(dbDir);
				//データベースのディレクトリーがなければ作成する
				 if (!dbDirFile.exists()) {
					// mkdir creates only the last directory level, which is enough because its
					// parent is the app's data directory.
					if (!dbDirFile.mkdir()) {//ディレクトリーを作るmkdir
						String errMsg = "Can't make the dir:" + dbDirFile.getAbsolutePath();
						Log.e(TAG, errMsg);
						throw new Exception(errMsg);// 例外発生
					}
				}

				is = context.getResources().openRawResource(R.raw.idiom_french);
				// Copied to a temporary file first and renamed only when complete, so a copy that
				// stops midway never leaves a partial database under dbPath.
				File tmpf = new File(dbPath + ".tmp");
				fos = new FileOutputStream(tmpf);
				 
				// Copies in 8 KB chunks until read returns no more bytes.
				byte[] buffer = new byte[8192];  
				int count = 0;  
				 // 開始コピー  
				while ((count = is.read(buffer)) > 0) {  
					fos.write(buffer, 0, count);  
				}
				// Closed before the rename so every byte is written out first; the second close in
				// finally has no further effect on an already closed stream.
				fos.close();
				if (!tmpf.renameTo(dbf)) {
					throw new Exception("Can't rename to:" + dbPath);// 例外発生
				}
			 }
			// 打開登録資料庫  
			return SQLiteDatabase.openOrCreateDatabase(dbPath, null);
		} catch (Exception e) {
			// The failure is logged and rethrown, so OpenDb's caller sees it and db keeps its
			// previous value.
			Log.e(TAG, e.getMessage());
			throw e;
		} finally {
			// Both streams are closed on success and on failure; an error while closing is only
			// printed, not thrown.
			try {
				if(fos != null){
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	 
	 /**
	  * Must run before any query method, since those all use db; calling it again replaces the
	  * handle.
	  */
	 public void OpenDb() throws Exception {
		// 打開登録資料庫  
		db = openDatabase();
	}

	/**
	 * <p> データベースを閉じる
	 * 
	 * 
	 */
	public void CloseDb() {
		// After this, OpenDb must be called again before any further query.
		db.close();
	}

	/**
	 * 成語の件数を取得
	 * 
	 * @param 
	 * group_id グループID（-1はお気に入り）
	 * @return 成語の件数
	 * 
	 */
	public int getIdiomCount(int group_id) {
		int count = 0;
		// -1 means favorites; any other value is matched against group_id.
		if (group_id == -1) {// 収藏
			count = getFavoriteIdiomCount();
		} else {
			StringBuffer sql = new StringBuffer();
			sql.append(" select count(*) from idiom ");
			sql.append(" where group_id = ? ");

			String[] args = {String.valueOf(group_id)};
			Cursor cursor = db.rawQuery(sql.toString(), args);

			// A null cursor gives a count of 0.
			if (cursor == null) {
				return count;
			}
			// count(*) yields one row, so one moveToNext reads the total.
			if (cursor.moveToNext()) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		return count;
	}
	
	/**
	 * お気に入りの総数集計を取得
	 *
	 * @return お気に入りの総数
	 *
	 */
	public int getFavoriteIdiomCount() {
		int count = 0;

		StringBuffer sql = new StringBuffer();
		sql.append(" select count(*) from idiom ");
		// Only the value 1 counts as a favorite; any other stored value is left out.
		sql.append(" where is_favorite = 1 ");

		Cursor cursor = db.rawQuery(sql.toString(), null);

		if (cursor == null) {
			return count;
		}
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}
	/**
	 * お気に入りフラグを更新する
	 * @param idiomId
	 * @param isFavorite
	 * @return 更新した行があればtrue
	 */
	public boolean updateIdiomToFavorites(int idiomId, int isFavorite) {
		ContentValues values = new ContentValues();
		values.put("is_favorite", isFavorite);
		
		String whereClause = "id =?";
		String[] whereArgs = new String[]{String.valueOf(idiomId)};
		
		 // update returns the number of changed rows, so the result is false when no row has that
		 // id; isFavorite is stored as given.
		 return db.update("idiom", values, whereClause, whereArgs) > 0;
	}
	/**
	 * すべてのお気に入りを解除する
	 * @return 更新した行があればtrue
	 */
	public boolean cleanFavorites() {
		ContentValues values = new ContentValues();
		values.put("is_favorite", 0);
		
		 // With no where clause every row is reset, so the result is false only when the table has
		 // no rows.
		 return db.update("idiom", values, null, null) > 0;
	}
	
	/**
	 * グループの成語リストを取得
	 * 
	 * 
	 * @param 
	 *            groupId グループID（-1はお気に入り）
	 * @param 
	 *            rowStart 開始行
	 * @param 
	 *            rowCount 行数
	 * @return 成語リスト
	 */
	public List<IdiomBean> getIdiomBeanList(int groupId, int rowStart, int rowCount) {
		// Favorites are paged with the same rowStart and rowCount.
		if (groupId == -1) {// 収藏
			return getFavoriteIdiomBeanList(rowStart, rowCount);
		}
		List<IdiomBean> idioms = new ArrayList<IdiomBean>();
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select id, idiom, meaning, is_favorite from idiom ");
		sql.append(" where group_id = ? ");
		sql.append(" order by id ");
		// SQLite reads "limit a, b" as offset a, count b: rowStart 20 and rowCount 10 give the
		// 21st to 30th rows in id order.
		sql.append(" limit ?, ?");//開始行と行数

		String[] args = {String.valueOf(groupId), String.valueOf(rowStart), String.valueOf(rowCount)};
		Cursor cursor = db.rawQuery(sql.toString(), args);
						
		if (cursor == null) {
			return null;
		}
				
		while (cursor.moveToNext()) {
			IdiomBean idiomBean = new IdiomBean();
					
			idiomBean.setId(cursor.getInt(0));
			// idiom and meaning must be non-null here, since trim is called on them.
			idiomBean.setIdiom(cursor.getString(1).trim());
			idiomBean.setMeaning(cursor.getString(2).trim());
			idiomBean.setIsFavorite(cursor.getInt(3));
			
			idioms.add(idiomBean);
		}
		cursor.close();
		Log.d(TAG, "getIdiomBeanList end!");
		return idioms;
	}
	
	/**
	 * 意味にキーワードを含む成語を検索する
	 * 
	 * 
	 * @param 
	 *            keyWord キーワード
	 * @return 成語リスト
	 */
	public List<IdiomBean> getIdiomBeanListByKey(String keyWord) {
		Log.d(TAG, "getIdiomBeanListByKey begin. KeyWord = " + keyWord);
		List<IdiomBean> idioms = new ArrayList<IdiomBean>();
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select id, idiom, meaning, is_favorite from idiom ");
		sql.append(" where meaning like ? ");
		sql.append(" order by id ");
		
		// The keyword is wrapped for a substring match, e.g. "eau" becomes "%eau%"; a % or _
		// inside the keyword also acts as a wildcard.
		String[] args = {"%" + keyWord + "%"};
		Cursor cursor = db.rawQuery(sql.toString(), args);
						
		if (cursor == null) {
			return null;
		}
				
		while (cursor.moveToNext()) {
			IdiomBean idiomBean = new IdiomBean();
					
			idiomBean.setId(cursor.getInt(0));
			idiomBean.setIdiom(cursor.getString(1).trim());
			idiomBean.setMeaning(cursor.getString(2).trim());
			idiomBean.setIsFavorite(cursor.getInt(3));
			
			idioms.add(idiomBean);
		}
		cursor.close();
		Log.d(TAG, "getIdiomBeanListByKey end!");
		return idioms;
	}
	
	
	/**
	 * お気に入りの成語リストを取得
	 * 
	 * 
	 * @param 
	 *            rowStart 開始行数
	 * @param 
	 *            rowCount 行数
	 * @return お気に入りの成語リスト
	 */
	public List<IdiomBean> getFavoriteIdiomBeanList(int rowStart, int rowCount) {
		List<IdiomBean> idioms = new ArrayList<IdiomBean>();
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select id, idiom, meaning, is_favorite from idiom ");
		sql.append(" where is_favorite = 1 ");
		sql.append(" order by id ");
		sql.append(" limit ?, ?");//開始行と行数
				
		String[] args = {String.valueOf(rowStart), String.valueOf(rowCount)};
		Cursor cursor = db.rawQuery(sql.toString(), args);
				
		if (cursor == null) {
			return null;
		}
		
		while (cursor.moveToNext()) {
			IdiomBean idiomBean = new IdiomBean();
			
			idiomBean.setId(cursor.getInt(0));
			// Unlike the group list, idiom and meaning are stored untrimmed here, so null columns
			// pass through.
			idiomBean.setIdiom(cursor.getString(1));
			idiomBean.setMeaning(cursor.getString(2));
			idiomBean.setIsFavorite(cursor.getInt(3));
			
			idioms.add(idiomBean);
		}
		cursor.close();
		return idioms;
	}
	
	
	/**
	 * グループのリストを取得する
	 * 
	 * 
	 * @return 	グループのリスト	
	 */
	public List<GroupBean> getGroupList() {
		List<GroupBean> groups = new ArrayList<GroupBean>();
		
		StringBuffer sql = new StringBuffer();
		// Returns every group in id order with no paging.
		sql.append(" select id, group_name from idiom_group ");
		sql.append(" order by id");//ID順
				
		Cursor cursor = db.rawQuery(sql.toString(), null);
				
		if (cursor == null) {
			return null;
		}
		while (cursor.moveToNext()) {
			GroupBean bean = new GroupBean();
					
			bean.setId(cursor.getInt(0));
			bean.setGroupName(cursor.getString(1));
					
			groups.add(bean);
		}
		cursor.close();
		return groups;
	}
	
	
	/**
	 * グループ名を取得する
	 * 
	 * @param id グループID
	 * @return グループ名
	 * 
	 */
	public String getGroupName(int id) {
		String groupName = null;
		StringBuffer sql = new StringBuffer();
		sql.append(" select group_name from idiom_group ");
		// The id is bound as text with no wildcards, so LIKE matches only a group whose id reads
		// the same, e.g. 3 matches "3".
		sql.append(" where id like ? ");
		String[] args = {String.valueOf(id)};
		Cursor cursor = db.rawQuery(sql.toString(), args);// クエリ条件

		if (cursor == null) {
			return groupName;
		}

		if (cursor.moveToNext()) {
			// Only the first matching row is read; with no match the result stays null.
			groupName = cursor.getString(0).trim();
		}
		cursor.close();
		return groupName;
	}

}
