/*
 * Keeps per-location channel lists in the SQLite table "channel", with the same columns and the
 * same logic as AreaDao. Rows are matched by channel id together with location. Methods without a
 * database parameter open a writable database from the shared helper and close it themselves,
 * while save, update and find work on a database the caller owns. save chooses between update and
 * insert through find, reorder reranks a location so its 8 highest-ranked rows are selected, and
 * fromCursor and toContentValues convert between rows and ChannelItem objects.
 */
package com.syvodex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvodex.android.databean.ChannelItem;
import com.syvodex.android.storage.SecurityDbHelper;

import java.util.ArrayList;
import java.util.List;

//频道栏数据
public class ChannelDao {

	/**
	 * Source of the database for every method that opens one itself.
	 */
	SecurityDbHelper dbHelper = null;

	public ChannelDao(Context context) {
		dbHelper = SecurityDbHelper.getInstance(context);
	}

	private static ChannelDao instance = null;

	/**
	 * Only the first call builds the DAO, so only the first context reaches the helper.
	 */
	public static ChannelDao getInstance(Context context) {

		if (instance == null) {
			instance = new ChannelDao(context);
		}
		return instance;
	}

	public final static String TABLE_NAME = "channel";// 数据库表名

	public final static String COLUMN_ID = "_id";

	/**
	 * 频道ID
	 */
	public final static String COLUMN_CHANNEL_ID = "channelid";

	/**
	 * 频道名称
	 */
	public final static String COLUMN_CHANNEL_NAME = "channelname";

	/**
	 * 频道排序ID
	 */
	public final static String COLUMN_CHANNEL_ORDER = "channelorder";
	/**
	 * 频道是否选中       已选中 1    没选中 0
	 */
	public final static String COLUMN_CHANNEL_SELECTED = "channelselected";// is-selected

	/**
	 * orderId排序
	 */
	public final static String COLUMN_ORDER_NUM = "ordernum";

	/**
	 * 频道状态
	 */
	public final static String COLUMN_CHANNEL_STATUS = "channelstatus";
	/**
	 * 频道地区
	 */
	public final static String COLUMN_CHANNEL_LOCATION = "channellocation";

	/**
	 * create table sql
	 */
	public final static String CREATE_TABLE_SQL = "CREATE table IF NOT EXISTS " + TABLE_NAME + "(" + COLUMN_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_CHANNEL_ID + " TEXT," + COLUMN_CHANNEL_NAME + " TEXT,"
			+ COLUMN_CHANNEL_ORDER + " TEXT," + COLUMN_CHANNEL_SELECTED + " TEXT," + COLUMN_ORDER_NUM + " TEXT,"
			+ COLUMN_CHANNEL_STATUS + " TEXT," + COLUMN_CHANNEL_LOCATION + " TEXT)";

	/**
	 * 保存或更新
	 * 
	 * @param dataBean
	 */
	public void save(ChannelItem dataBean, SQLiteDatabase database) {
		// find runs CREATE_TABLE_SQL first, so this works on a database that has no channel table
		// yet.
		ChannelItem data = find(dataBean.getId(), dataBean.getLocation(), database);
		if (data != null) {
			update(dataBean, database);
		} else {

			// Already done inside find; IF NOT EXISTS makes this repeat do nothing.
			database.execSQL(CREATE_TABLE_SQL);
			database.insert(TABLE_NAME, null, toContentValues(dataBean));
		}
	}

	/**
	 * 更新
	 * 
	 * @param dataBean
	 */
	public void update(ChannelItem dataBean, SQLiteDatabase database) {
		// Rows are matched with location -1 too, and only their name is overwritten; flag, order
		// and ranking stay.
		if (dataBean.getLocation() == -1) {// 专门处理name
			database.execSQL("update " + TABLE_NAME + " set " + COLUMN_CHANNEL_NAME + "=?  where " + COLUMN_CHANNEL_ID
					+ "=? and " + COLUMN_CHANNEL_LOCATION + "=?",
					new String[] { dataBean.getName(), dataBean.getId() + "", "" + dataBean.getLocation() });

		} else {
			// Every mapped column is rewritten from the item, including id and location with the
			// values they already have.
			database.update(TABLE_NAME, toContentValues(dataBean), " " + COLUMN_CHANNEL_ID + "=? and "
					+ COLUMN_CHANNEL_LOCATION + "=?", new String[] { dataBean.getId() + "", "" + dataBean.getLocation() });
		}
	}

	/**
	 * 保存
	 * 
	 * @param channelList
	 *            频道集合
	 */
	public void saveAll(List<ChannelItem> channelList) {

		// Each item is changed in place to flag 1 and orderId equal to its list index, then saved
		// on the one database kept open for the whole loop.
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		int length = channelList.size();
		for (int i = 0; i < length; i++) {
			ChannelItem dataBean = channelList.get(i);
			dataBean.setSelected(1);
			dataBean.setOrderId(i);
			save(dataBean, database);
		}

		database.close();
	}

	/**
	 * 更新已选中频道
	 * 
	 * @param id
	 * @param location
	 */
	public void markSelected(int id, int location) {

		SQLiteDatabase database = dbHelper.getWritableDatabase();

		// A pair with no row is a silent no-op; only the flag column is touched.
		database.execSQL("update " + TABLE_NAME + " set " + COLUMN_CHANNEL_SELECTED + "=1 where "
				+ COLUMN_CHANNEL_LOCATION + "=? and " + COLUMN_CHANNEL_ID + "=?",
				new String[] { String.valueOf(location), String.valueOf(id) });

		database.close();
	}

	/**
	 * 归档频道列表：前8个设为选中，其余设为未选中
	 * 
	 * @param location
	 */
	public void reorder(int location) {

		// Rows are read by ranking number, highest first, then the whole location is deleted and
		// written again with new flags and positions.
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		ArrayList<ChannelItem> totalList = new ArrayList<ChannelItem>();
		ArrayList<ChannelItem> selectedList = new ArrayList<ChannelItem>();
		ArrayList<ChannelItem> unselectedList = new ArrayList<ChannelItem>();

		// ordernum is TEXT, so it is sorted as a number: "10" ranks above "9".
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_CHANNEL_LOCATION
				+ "=? order by cast(" + COLUMN_ORDER_NUM + " as integer) desc", new String[] { location + "" });

		while (cursor.moveToNext()) {
			ChannelItem dataBean = fromCursor(cursor);
			totalList.add(dataBean);
		}

		// The first 8 rows by rank go to the selected set; e.g. 12 rows split into 8 and 4.
		for (int i = 0; i < totalList.size(); i++) {
			if (i < 8) {
				selectedList.add(totalList.get(i));
			} else {
				unselectedList.add(totalList.get(i));
			}
		}

		cursor.close();
		// After this delete, the saves below find no row and insert, except when one pair appears
		// twice in the list.
		database.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_CHANNEL_LOCATION + "=?",
				new String[] { String.valueOf(location) });

		int lengthSelected = selectedList.size();
		// Selected rows are numbered 0 to 7 at most, in rank order.
		for (int i = 0; i < lengthSelected; i++) {
			ChannelItem dataBean = selectedList.get(i);
			dataBean.setSelected(1);
			dataBean.setOrderId(i);
			save(dataBean, database);
		}
		int lengthUnselected = unselectedList.size();
		// Unselected positions restart at 0, so the ninth ranked row gets orderId 0.
		for (int i = 0; i < lengthUnselected; i++) {
			ChannelItem dataBean = unselectedList.get(i);
			dataBean.setSelected(0);
			dataBean.setOrderId(i);
			save(dataBean, database);
		}

		database.close();
	}

	/**
	 * 保存
	 * 
	 * @param unselectedList
	 *            未选中的频道集合
	 */
	public void saveAllUnselected(List<ChannelItem> unselectedList) {

		// Every item is flagged 0 and numbered by its list index, e.g. a list of 2 gets orderId 0
		// and 1.
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		int length = unselectedList.size();
		for (int i = 0; i < length; i++) {
			ChannelItem dataBean = unselectedList.get(i);
			dataBean.setSelected(0);
			dataBean.setOrderId(i);
			save(dataBean, database);
		}

		database.close();
	}

	/**
	 * 查询单个频道
	 * 
	 * @param id
	 * @return
	 */
	public ChannelItem find(int id, int location, SQLiteDatabase database) {
		// Ensures the table exists before the select, so save never queries a missing table.
		database.execSQL(CREATE_TABLE_SQL);
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_CHANNEL_ID + "=? and "
				+ COLUMN_CHANNEL_LOCATION + "=?", new String[] { String.valueOf(id), String.valueOf(location) });

		ChannelItem dataBean;

		// Only the first row is used; no row returns null.
		if (cursor.moveToNext()) {
			dataBean = fromCursor(cursor);
		} else {
			dataBean = null;
		}

		cursor.close();

		return dataBean;
	}

	/**
	 * 查询未选中频道列表
	 * 
	 * @return
	 */
	public ArrayList<ChannelItem> queryUnselected(int location) {
		// Unselected rows with status "S" only, in no requested order.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ArrayList<ChannelItem> list = new ArrayList<>();

		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_CHANNEL_LOCATION
				+ "=? and " + COLUMN_CHANNEL_SELECTED + "=? and " + COLUMN_CHANNEL_STATUS + "=?", new String[] {
				String.valueOf(location), String.valueOf(0), "S" });

		while (cursor.moveToNext()) {
			ChannelItem dataBean = fromCursor(cursor);
			list.add(dataBean);
		}

		cursor.close();
		database.close();

		return list;
	}

	/**
	 * 查询选中频道列表
	 * 
	 * @return
	 */
	public ArrayList<ChannelItem> querySelected(int location) {
		// Selected rows with status "S"; the table is created first, so a new database gives an
		// empty list.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		ArrayList<ChannelItem> list = new ArrayList<>();
		database.execSQL(CREATE_TABLE_SQL);
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_CHANNEL_LOCATION
				+ "=? and " + COLUMN_CHANNEL_SELECTED + "=? and " + COLUMN_CHANNEL_STATUS + "=?", new String[] {
				String.valueOf(location), String.valueOf(1), "S" });

		while (cursor.moveToNext()) {
			ChannelItem dataBean = fromCursor(cursor);
			list.add(dataBean);
		}

		cursor.close();
		database.close();

		return list;
	}

	/**
	 * 删除某个地区下的频道列表
	 */
	public void deleteByLocation(int location) {
		// Deletes every row of the location, whatever its flag or status.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_CHANNEL_LOCATION + "=?",
				new String[] { String.valueOf(location) });
		database.close();
	}

	/**
	 * _id is left out so that insert lets SQLite assign it.
	 */
	public ContentValues toContentValues(ChannelItem dataBean) {
		ContentValues cv = new ContentValues();
		cv.put(COLUMN_CHANNEL_ID, dataBean.getId());
		cv.put(COLUMN_CHANNEL_NAME, dataBean.getName());
		cv.put(COLUMN_CHANNEL_ORDER, dataBean.getOrderId());
		cv.put(COLUMN_CHANNEL_SELECTED, dataBean.getSelected());
		cv.put(COLUMN_CHANNEL_STATUS, dataBean.getStatus());
		cv.put(COLUMN_CHANNEL_LOCATION, dataBean.getLocation());
		cv.put(COLUMN_ORDER_NUM, dataBean.getOrderNum());

		return cv;
	}

	/**
	 * Values stored as text are parsed back by getInt; text that is not numeric becomes 0, and _id
	 * is not read.
	 */
	public ChannelItem fromCursor(Cursor cursor) {
		ChannelItem dataBean = new ChannelItem();

		int id = cursor.getInt(cursor.getColumnIndex(COLUMN_CHANNEL_ID));
		dataBean.setId(id);

		String name = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_NAME));
		dataBean.setName(name);

		int orderId = cursor.getInt(cursor.getColumnIndex(COLUMN_CHANNEL_ORDER));
		dataBean.setOrderId(orderId);

		int selected = cursor.getInt(cursor.getColumnIndex(COLUMN_CHANNEL_SELECTED));
		dataBean.setSelected(selected);

		String status = cursor.getString(cursor.getColumnIndex(COLUMN_CHANNEL_STATUS));
		dataBean.setStatus(status);

		int location = cursor.getInt(cursor.getColumnIndex(COLUMN_CHANNEL_LOCATION));
		dataBean.setLocation(location);

		int ordernum = cursor.getInt(cursor.getColumnIndex(COLUMN_ORDER_NUM));
		dataBean.setOrderNum(ordernum);

		return dataBean;
	}

}
