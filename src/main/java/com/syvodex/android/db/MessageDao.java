/*
 * Persists MessageBean objects in the SQLite table messageinfo through a shared SecurityDbHelper.
 * Writes turn a bean into ContentValues, and reads turn each cursor row back with cursorToBean,
 * matching columns by name. Every public operation is synchronized on the DAO, opens the database
 * itself and closes it before returning, so no connection is held between calls. The list queries
 * filter on the isRead, isSend and isCollect flags, newest sendTime first. They return a growing
 * prefix for each page number rather than a single page slice.
 */
package com.syvodex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.syvodex.android.databean.MessageBean;
import com.syvodex.android.storage.SecurityDbHelper;

import java.util.ArrayList;

public class MessageDao {
	
	public static final String TABLE_NAME = "messageinfo";
	private static final String COL_ID = "_id";
	private static final String COL_MSG_ID = "msgid";
	private static final String COL_THEME = "theme";
	private static final String COL_CONTENT = "content";
	private static final String COL_SEND_TIME = "sendTime";
	private static final String COL_SENDER_ID = "senderId";
	private static final String COL_SENDER_NAME = "senderName";
	private static final String COL_ATTACHMENT_URL = "attachmentUrl";
	private static final String COL_CHANNEL_ID = "channelId";
	private static final String COL_TAG = "tag";
	private static final String COL_SENDER_HEADER_URL = "senderHeaderUrl";
	private static final String COL_IS_READ = "isRead";
	private static final String COL_IS_SEND = "isSend";
	private static final String COL_IS_COLLECT = "isCollect";

	/**
	 * _id is an INTEGER PRIMARY KEY, so SQLite assigns it on insert because toContentValues never
	 * sets it. msgid has TEXT affinity, so the long written by toContentValues is stored as text,
	 * and the string arguments in update() and findByMsgId() compare equal to it. No column is
	 * UNIQUE, so inserting the same msgid twice leaves two rows.
	 */
	public static final String CREATE_TABLE_SQL = "CREATE table IF NOT EXISTS " + MessageDao.TABLE_NAME + " ("
			+ MessageDao.COL_ID + " INTEGER PRIMARY KEY," + COL_MSG_ID + " TEXT,"+ COL_THEME + " TEXT,"+ MessageDao.COL_CONTENT + 
			" TEXT,"+ MessageDao.COL_SEND_TIME + " TEXT," + MessageDao.COL_SENDER_ID + 
			" INTEGER," + MessageDao.COL_SENDER_NAME + " TEXT," + MessageDao.COL_CHANNEL_ID + 
			" TEXT," + MessageDao.COL_TAG + " TEXT," + MessageDao.COL_SENDER_HEADER_URL + 
			" TEXT," + MessageDao.COL_IS_READ + " INTEGER," + MessageDao.COL_ATTACHMENT_URL  + 
			" TEXT," + MessageDao.COL_IS_SEND  +" INTEGER," + MessageDao.COL_IS_COLLECT + " INTEGER)";
	
	private static MessageDao instance = null;
	
	SecurityDbHelper dbHelper = null;
	
	public MessageDao(Context context) {
		dbHelper = SecurityDbHelper.getInstance(context);
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards; the context
	 * passed in later calls is ignored.
	 */
	static public MessageDao getInstance(Context context) {
		if (instance == null) {
			instance = new MessageDao(context);
		}
		return instance;
	}

	public synchronized void insert(MessageBean message) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.insert(TABLE_NAME, null, toContentValues(message));
		database.close();
	}

	/**
	 * Matches on msgid, not _id, and overwrites every mapped column, so all rows that share that
	 * msgid take the bean's values; if no row matches, nothing is inserted.
	 */
	public synchronized void update(MessageBean message) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.update(TABLE_NAME, toContentValues(message), COL_MSG_ID + "=?", new String[]{message.getMsgId()+""});
		database.close();
	}
	
	public synchronized void deleteSent() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("delete from "+TABLE_NAME + " where "+COL_IS_SEND+"=1");
		database.close();
	}
	
	/**
	 * Removes every row whose isRead equals the argument, whatever its isSend value; for example,
	 * 1 clears read messages and 0 clears unread ones.
	 */
	public synchronized void deleteRead(int isRead) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("delete from "+TABLE_NAME + " where "+COL_IS_READ+"=?", new String[]{isRead+""});
		database.close();
	}
	
	public synchronized void deleteCollected() {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		database.execSQL("delete from "+TABLE_NAME + " where "+COL_IS_COLLECT+"=1");
		database.close();
	}
	
	/**
	 * Each insert() opens and closes the database on its own with no shared transaction, so a
	 * failure part-way leaves the earlier messages stored; the re-entrant monitor lets the nested
	 * synchronized call proceed.
	 */
	public synchronized void insertAll(ArrayList<MessageBean> list) {
		for (MessageBean message : list) {
			insert(message);
		}
	}

	/**
	 * Looks up the local _id, not msgid, and returns null when no row matches; the returned bean
	 * does not carry _id.
	 */
	public synchronized MessageBean findById(int id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + COL_ID + "=?", new String[] { id+"" });
		MessageBean message = null;
		if (cursor.moveToFirst()) {
			message = cursorToBean(cursor);
		}
		closeCursor(cursor);
		database.close();
		return message;
	}
	
	/**
	 * If several rows share the msgid, only the first row the cursor yields is returned.
	 */
	public synchronized MessageBean findByMsgId(long id) {
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where " + COL_MSG_ID + "=?", new String[] { id+"" });
		MessageBean message = null;
		if (cursor.moveToFirst()) {
			message = cursorToBean(cursor);
		}
		closeCursor(cursor);
		database.close();
		return message;
	}
	
	public synchronized  ArrayList<MessageBean> getSentMessages(int page, int row){
		ArrayList<MessageBean> messagelist = new ArrayList<MessageBean>();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// The limit covers pages 0 through page from offset 0, so the result includes all earlier
		// pages: row=10 and page=2 give limit 30, the 30 newest sent messages.
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where "+COL_IS_SEND+" = ? order by "+COL_SEND_TIME+" DESC " +
				" limit " + row * (page + 1) + " offset 0", new String[]{"1"});
		while (cursor.moveToNext()) {
			messagelist.add(cursorToBean(cursor));
		}
		closeCursor(cursor);
		database.close();
		return messagelist;
	}
	
	public synchronized  ArrayList<MessageBean> getUnreadMessages(int page, int row){
		ArrayList<MessageBean> messagelist = new ArrayList<MessageBean>();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// Only received messages (isSend 0) that are unread, with the same cumulative limit as
		// getSentMessages.
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where "+COL_IS_READ+" = ? and "+COL_IS_SEND+" = ? order by "+COL_SEND_TIME+" DESC " +
				" limit " + row * (page + 1) + " offset 0", new String[]{"0","0"});
		while (cursor.moveToNext()) {
			messagelist.add(cursorToBean(cursor));
		}
		closeCursor(cursor);
		database.close();
		return messagelist;
	}
	
	public synchronized  ArrayList<MessageBean> getReadMessages(int page, int row){
		ArrayList<MessageBean> messagelist = new ArrayList<MessageBean>();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where "+COL_IS_READ+" = ? and "+COL_IS_SEND+" = ? order by "+COL_SEND_TIME+" DESC " +
				" limit " + row * (page + 1) + " offset 0", new String[]{"1","0"});
		while (cursor.moveToNext()) {
			messagelist.add(cursorToBean(cursor));
		}
		closeCursor(cursor);
		database.close();
		return messagelist;
	}
	
	public synchronized  ArrayList<MessageBean> getCollectedMessages(int page, int row){
		ArrayList<MessageBean> messagelist = new ArrayList<MessageBean>();
		SQLiteDatabase database = dbHelper.getReadableDatabase();
		// Only collected received messages; a sent message with isCollect 1 is excluded here but
		// is still removed by deleteCollected().
		Cursor cursor = database.rawQuery("select * from " + TABLE_NAME + " where "+COL_IS_COLLECT+" = ? and "+COL_IS_SEND+" = ? order by "+COL_SEND_TIME+" DESC " +
				" limit " + row * (page + 1) + " offset 0",  new String[]{"1","0"});
		while (cursor.moveToNext()) {
			messagelist.add(cursorToBean(cursor));
		}
		closeCursor(cursor);
		database.close();
		return messagelist;
	}
	
	
	/**
	 * Reads columns by name, so the column order in the table does not matter; _id and receiveName
	 * are not copied into the bean.
	 */
	private MessageBean cursorToBean(Cursor cursor) {
		MessageBean message = new MessageBean();
		message.setMsgId(cursor.getLong(cursor.getColumnIndex(COL_MSG_ID)));
		message.setSenderId(cursor.getString(cursor.getColumnIndex(COL_SENDER_ID)));
		message.setTheme(cursor.getString(cursor.getColumnIndex(COL_THEME)));
		message.setTag(cursor.getString(cursor.getColumnIndex(COL_TAG)));
		message.setChannelId(cursor.getString(cursor.getColumnIndex(COL_CHANNEL_ID)));
		message.setSenderHeaderUrl(cursor.getString(cursor.getColumnIndex(COL_SENDER_HEADER_URL)));
		message.setAttachmentUrl(cursor.getString(cursor.getColumnIndex(COL_ATTACHMENT_URL)));
		message.setContent(cursor.getString(cursor.getColumnIndex(COL_CONTENT)));
		message.setSendTime(cursor.getLong(cursor.getColumnIndex(COL_SEND_TIME)));
		message.setSenderName(cursor.getString(cursor.getColumnIndex(COL_SENDER_NAME)));
		message.setIsRead(cursor.getInt(cursor.getColumnIndex(COL_IS_READ)));
		message.setIsSend(cursor.getInt(cursor.getColumnIndex(COL_IS_SEND)));
		message.setIsCollect(cursor.getInt(cursor.getColumnIndex(COL_IS_COLLECT)));
		return message;
	}
	/**
	 * Writes every mapped column except _id, including msgid, so update() also rewrites msgid with
	 * the same value it matched on.
	 */
	private ContentValues toContentValues(MessageBean bean) {
		ContentValues values = new ContentValues();
		values.put(COL_MSG_ID, bean.getMsgId());
		values.put(COL_THEME, bean.getTheme());
		values.put(COL_CONTENT, bean.getContent());
		values.put(COL_SEND_TIME, bean.getSendTime());
		values.put(COL_SENDER_ID, bean.getSenderId());
		values.put(COL_SENDER_NAME, bean.getSenderName());
		values.put(COL_ATTACHMENT_URL, bean.getAttachmentUrl());
		values.put(COL_TAG, bean.getTag());
		values.put(COL_CHANNEL_ID, bean.getChannelId());
		values.put(COL_SENDER_HEADER_URL, bean.getSenderHeaderUrl());
		values.put(COL_IS_READ, bean.getIsRead());
		values.put(COL_IS_SEND, bean.getIsSend());
		values.put(COL_IS_COLLECT, bean.getIsCollect());
		return values;
	}
	
	private void closeCursor(Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}
}
