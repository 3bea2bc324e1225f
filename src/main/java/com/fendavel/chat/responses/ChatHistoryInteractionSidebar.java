package com.fendavel.chat.responses;

import java.io.Serializable;

/**
 * The sidebar shown beside one interaction of a history; height and width are null when not set.
 */
public final class ChatHistoryInteractionSidebar implements Serializable {

	private final String title;
	private final String content;
	private final String url;
	private final Integer height;
	private final Integer width;

	public ChatHistoryInteractionSidebar(String title, String content, String url, Integer height, Integer width) {
		this.title = title;
		this.content = content;
		this.url = url;
		this.height = height;
		this.width = width;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public Integer getHeight() {
		return height;
	}

	public Integer getWidth() {
		return width;
	}
}
