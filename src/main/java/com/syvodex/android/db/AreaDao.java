/*
 * Keeps per-location channel lists in the SQLite table "area". Each row is found by its channel id
 * together with its location, and holds a name, a status, a selected flag (1 or 0), an order
 * position and a ranking number. Public methods that take no database open a writable one from the
 * shared helper and close it before returning. save, update and find run on the database the
 * caller passes and leave it open, so the batch methods can call them many times in a single open.
 * Writes go through save, which looks the pair up with find and then updates or inserts; reads
 * turn rows into ChannelItem objects with fromCursor.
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

/**
 * 地区数据存取类
 */
public class AreaDao {

	/**
	 * Every method that opens its own database gets it from this helper.
	 */
	SecurityDbHelper dbHelper = null;

	public AreaDao(Context context) {

		dbHelper = SecurityDbHelper.getInstance(context);
	}

	private static AreaDao instance = null;

	/**
	 * Creates the DAO on first call only; the context given on any later call never reaches the
	 * constructor.
	 */
	public static AreaDao getInstance(Context context) {

		if (instance == null) {
			instance = new AreaDao(context);
		}
		return instance;
	}

	public final static String TABLE_NAME = "area";// 数据库表名

	/**
	 * toContentValues never sets this column, so SQLite assigns it on insert, and fromCursor never
	 * reads it back.
	 */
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
	 * 频道是否选中    已选中 1     未选中 0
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
		// A match needs the same channel id and the same location; the same id under another
		// location counts as a separate row.
		ChannelItem data = find(dataBean.getId(), dataBean.getLocation(), database);
		if (data != null) {
			update(dataBean, database);
		} else {

			// Repeats the IF NOT EXISTS creation that find has just run; it has no effect once the
			// table exists.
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
		// The name update matches only rows whose location is also -1; order, flag, status and
		// ranking keep their stored values.
		if (dataBean.getLocation() == -1) {// 地区为-1时只更新频道名称
			database.execSQL("update " + TABLE_NAME + " set " + COLUMN_CHANNEL_NAME + "=?  where " + COLUMN_CHANNEL_ID
					+ "=? and " + COLUMN_CHANNEL_LOCATION + "=?",
					new String[] { dataBean.getName(), dataBean.getId() + "", "" + dataBean.getLocation() });

		} else {
			// Rewrites every mapped column, including id and location with the values they already
			// hold, so the row takes all of the item's current fields.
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

		SQLiteDatabase database = dbHelper.getWritableDatabase();

		int length = channelList.size();
		// The item objects are changed in place: each is flagged selected and numbered by list
		// position, so a list of 3 gets orderId 0, 1 and 2. An empty list opens and closes the
		// database without writing.
		for (int i = 0; i < length; i++) {
			ChannelItem dataBean = channelList.get(i);
			dataBean.setSelected(1);
			dataBean.setOrderId(i);
			save(dataBean, database);
		}

		// Closed only after the loop, because save and find keep the passed database open between
		// items.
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

		// Only the flag changes; order and ranking stay as stored, and when no row matches the
		// pair nothing is written.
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

		// Reranks one location: rows are read highest ranking number first, the top 8 become
		// selected and the rest unselected, and the location is rewritten with fresh positions.
		SQLiteDatabase database = dbHelper.getWritableDatabase();

		ArrayList<ChannelItem> totalList = new ArrayList<ChannelItem>();
		ArrayList<ChannelItem> selectedList = new ArrayList<ChannelItem>();
		ArrayList<ChannelItem> unselectedList = new ArrayList<ChannelItem>();

		// ordernum is a TEXT column, so it is cast to a number: in this descending order "10" comes
		// before "9".
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_CHANNEL_LOCATION
				+ "=? order by cast(" + COLUMN_ORDER_NUM + " as integer) desc", new String[] { location + "" });

		while (cursor.moveToNext()) {
			ChannelItem dataBean = fromCursor(cursor);
			totalList.add(dataBean);
		}

		// A split by rank, e.g. 11 rows give 8 selected and 3 unselected; with 8 rows or fewer
		// every row ends up selected.
		for (int i = 0; i < totalList.size(); i++) {
			if (i < 8) {
				selectedList.add(totalList.get(i));
			} else {
				unselectedList.add(totalList.get(i));
			}
		}

		// Safe to close before the delete because every row has already been copied into
		// totalList.
		cursor.close();
		// All rows of the location are dropped first, so the saves below insert new rows with new
		// _id values; a pair that was stored twice is inserted once and then updated.
		database.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_CHANNEL_LOCATION + "=?",
				new String[] { String.valueOf(location) });

		int lengthSelected = selectedList.size();
		// Selected rows get orderId 0 up to at most 7 in rank order.
		for (int i = 0; i < lengthSelected; i++) {
			ChannelItem dataBean = selectedList.get(i);
			dataBean.setSelected(1);
			dataBean.setOrderId(i);
			save(dataBean, database);
		}
		int lengthUnselected = unselectedList.size();
		// Numbering restarts at 0 here, so the ninth ranked row gets flag 0 and orderId 0, the
		// tenth orderId 1.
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

		// Works like saveAll but sets flag 0; the item objects are changed in place.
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
		// Creating the table here lets save run on a database where the table does not exist yet.
		database.execSQL(CREATE_TABLE_SQL);
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + COLUMN_CHANNEL_ID + "=? and "
				+ COLUMN_CHANNEL_LOCATION + "=?", new String[] { String.valueOf(id), String.valueOf(location) });

		ChannelItem dataBean;

		// Only the first matching row is read. No match gives null, which save takes as the cue to
		// insert.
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
		// Returns unselected rows whose status is exactly "S"; rows with any other status are left
		// out. The flag is bound as text, and SQLite stores ints in these TEXT columns as text. No
		// ordering is requested, so the list comes in whatever order SQLite returns.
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
		// Same filter as queryUnselected with flag 1. The table is created first, so a new
		// database yields an empty list.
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
	 * 查询选中频道
	 * 
	 * @return
	 */
	public ArrayList<ChannelItem> querySelectedList(int location) {
		// Runs the same query as querySelected and returns the same rows.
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
	 * Runs the same query as querySelected and returns the same rows.
	 */
	public ArrayList<ChannelItem> querySelectedItems(int location) {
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
		// Removes every row of the location, whatever its flag or status.
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("delete from " + TABLE_NAME + " where " + COLUMN_CHANNEL_LOCATION + "=?",
				new String[] { String.valueOf(location) });
		database.close();
	}

	/**
	 * Ints put into these TEXT columns are stored as text, which is why reorder casts ordernum
	 * before sorting.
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
	 * Reads columns by name, so it suits any select * on this table; getInt parses the stored text
	 * back to numbers, and text that is not numeric yields 0.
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
