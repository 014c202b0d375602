package com.syvodex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvodex.android.bean.SignInBean;
import com.syvodex.android.storage.SecurityDbHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户本地数据 (签到记录)
 */
public class UserDataManager {

	private static final String TABLE_SIGN_IN = "signin";

	private SecurityDbHelper helper;
	private SQLiteDatabase db;

	public UserDataManager(Context context) {
		// An own helper, so close() does not close the database other DAOs share.
		helper = new SecurityDbHelper(context);
		db = helper.getWritableDatabase();
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SIGN_IN
				+ "(date TEXT PRIMARY KEY, signed TEXT)");
	}

	/**
	 * A date already stored is kept as it is, so saving the same date again adds no row.
	 */
	public void saveSignIns(List<SignInBean> signIns) {
		for (SignInBean signIn : signIns) {
			ContentValues values = new ContentValues();
			values.put("date", signIn.getDate());
			values.put("signed", signIn.getSigned());
			db.insertWithOnConflict(TABLE_SIGN_IN, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	public List<SignInBean> getSignIns() {
		List<SignInBean> list = new ArrayList<SignInBean>();
		Cursor c = db.query(TABLE_SIGN_IN, new String[] { "date", "signed" }, null, null, null, null, "date");
		while (c.moveToNext()) {
			list.add(new SignInBean(c.getString(0), c.getString(1)));
		}
		c.close();
		return list;
	}

	/**
	 * The sign-in records are the only user data kept in a table here, so each clear method below
	 * (the two logout paths call two different pairs) removes them.
	 */
	private void clearSignIns() {
		db.delete(TABLE_SIGN_IN, null, null);
	}

	public void clearUserInfo() {
		clearSignIns();
	}

	public void clearUserRecords() {
		clearSignIns();
	}

	public void clearPositionTable() {
		clearSignIns();
	}

	public void clearUserTable() {
		clearSignIns();
	}

	public void close() {
		helper.close();
	}
}
