/*
 * Side panel attached to a talk reply, holding a title, content, url and a size. The constructor
 * reads these with the static transport helpers. toMap writes them back but leaves out an empty
 * content or url.
 */
package com.fendavel.chat.responses;

import org.json.simple.JSONObject;

import com.fendavel.chat.ChatAbstractTransport;
import com.fendavel.utils.StringUtils;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ChatTalkResponseSidebar implements Serializable {
	private static final Logger LOG = LoggerFactory.getLogger(ChatTalkResponseSidebar.class);

	private String title;
	private String content;
	private String url;
	/**
	 * Width and height default to 0 when they are missing or unreadable.
	 */
	private int width;
	private int height;

	public ChatTalkResponseSidebar(JSONObject obj) {
		super();
		this.title = ChatAbstractTransport.getString(obj, "title");
		this.content = ChatAbstractTransport.getString(obj, "content");
		this.url = ChatAbstractTransport.getString(obj, "url");
		this.width = readInt(obj, "width");
		this.height = readInt(obj, "height");
	}

	/**
	 * Accepts a value whose string form passes StringUtils.isDigits, so 300 is read as 300. Any
	 * other present value is logged and read as 0.
	 */
	private int readInt(JSONObject obj, String key) {
		int val = 0;
		Object field = obj.get(key);
		if (field != null) {
			if (StringUtils.isDigits(field.toString())) {
				val = Integer.valueOf(field.toString());
			} else {
				LOG.error("Impossible to read [" + key + "] in " + obj);
			}
		}
		return val;
	}

	public JSONObject toMap() {
		JSONObject map = new JSONObject();
		map.put("title", ChatAbstractTransport.toEncodedString(title));
		if (!StringUtils.isEmpty(content)) {
			map.put("content", ChatAbstractTransport.toEncodedString(content));
		}
		if (!StringUtils.isEmpty(url)) {
			map.put("url", ChatAbstractTransport.toEncodedString(url));
		}
		// Width and height are always written, as 0 when they were not read.
		map.put("width", width);
		map.put("height", height);
		return map;
	}
}
