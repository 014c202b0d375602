/*
 * Maps message JSON onto MessageBean objects. parseMessageList parses a JSON array and passes each
 * element through parseMessage. parseSingleMessage does the same field mapping for one object
 * given as text. Every bean gets the collect flag NO and the send flag YES, whatever the input
 * holds.
 */
package com.syvodex.android.message;

import com.syvodex.android.databean.MessageBean;
import com.syvodex.android.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息JSON数据解析
 * 
 */
public class MessageParser {

	public static ArrayList<MessageBean> parseMessageList(String json) {
		ArrayList<MessageBean> list = new ArrayList<MessageBean>();
		JSONArray jArray = JsonUtils.parseArray(json);

		// A null array from JsonUtils.parseArray yields an empty list rather than null.
		if (jArray != null) {
			for (int i = 0; i < jArray.length(); i++) {
				// An element that is not an object makes getJSONObject throw; it is logged and
				// skipped, so [{..}, 5, {..}] gives two beans.
				try {
					list.add(parseMessage(jArray.getJSONObject(i)));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}
	
	public static MessageBean parseMessage(JSONObject jObject) {
		MessageBean bean = new MessageBean();
		bean.setAttachmentUrl(JsonUtils.optString(jObject, "attachmentUrl"));
		bean.setChannelId(JsonUtils.optString(jObject, "channelId"));
		bean.setContent(JsonUtils.optString(jObject, "content"));
		bean.setTheme(JsonUtils.optString(jObject, "theme"));
		bean.setTag(JsonUtils.optString(jObject, "tag"));
		bean.setSenderName(JsonUtils.optString(jObject, "senderName"));
		bean.setSenderHeaderUrl(JsonUtils.optString(jObject, "senderHeaderUrl"));
		bean.setSenderId(JsonUtils.optString(jObject, "senderId"));
		bean.setSendTime(JsonUtils.optLong(jObject, "sendTime"));
		bean.setIsRead(JsonUtils.optInt(jObject, "isRead"));
		// The JSON key "messageId" fills msgId.
		bean.setMsgId(JsonUtils.optLong(jObject, "messageId"));
		// The collect and send flags are fixed here and not read from the JSON.
		bean.setIsCollect(MessageBean.NO);
		bean.setIsSend(MessageBean.YES);
		return bean;
	}
	
		public static MessageBean parseSingleMessage(String json) {
			// Repeats parseMessage's field list, so a field added or renamed in one method must be
			// changed in the other to keep the two in step.
			JSONObject jObject=JsonUtils.parseObject(json);
			MessageBean bean = new MessageBean();
			bean.setAttachmentUrl(JsonUtils.optString(jObject, "attachmentUrl"));
			bean.setChannelId(JsonUtils.optString(jObject, "channelId"));
			bean.setContent(JsonUtils.optString(jObject, "content"));
			bean.setTheme(JsonUtils.optString(jObject, "theme"));
			bean.setTag(JsonUtils.optString(jObject, "tag"));
			bean.setSenderName(JsonUtils.optString(jObject, "senderName"));
			bean.setSenderHeaderUrl(JsonUtils.optString(jObject, "senderHeaderUrl"));
			bean.setSenderId(JsonUtils.optString(jObject, "senderId"));
			bean.setSendTime(JsonUtils.optLong(jObject, "sendTime"));
			bean.setIsRead(JsonUtils.optInt(jObject, "isRead"));
			bean.setMsgId(JsonUtils.optLong(jObject, "messageId"));
			bean.setIsCollect(MessageBean.NO);
			bean.setIsSend(MessageBean.YES);
			return bean;
	}
}
