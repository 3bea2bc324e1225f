/*
 * Serializable holder for one field box match: answer, reword, redirect URL, tag, tag path,
 * feedback flag, and side bar text and title. FieldBoxTalkResponse reads it through its getters
 * when it builds each match object.
 */
package com.fendavel.chat.responses.fieldbox;

import com.fendavel.common.path.TagPath;

import java.io.Serializable;

public final class FieldBoxTalkResponseMatch implements Serializable {

	private String answer;
	private String reword;
	private String redirectUrl;
	private String tag;
	private TagPath pathTag;
	private boolean feedback;
	private String sideBar;
	private String sideBarTitle;

	public FieldBoxTalkResponseMatch() {
	}

	public String getAnswer() {
		return this.answer;
	}

	public TagPath getPathTag() {
		return this.pathTag;
	}

	public String getReword() {
		return this.reword;
	}

	public String getTag() {
		return this.tag;
	}

	public String getRedirectUrl() {
		return this.redirectUrl;
	}

	public boolean getFeedback() {
		return this.feedback;
	}

	public String getSideBar() {
		return sideBar;
	}

	public String getSideBarTitle() {
		return sideBarTitle;
	}

	/**
	 * The text covers reword, answer, redirect, tag and feedback only; the tag path and side bar
	 * fields are left out.
	 */
	@Override
	public String toString() {
		return "Reword : [" + reword + "] Answer : [" + answer + "] Redirection : [" + redirectUrl + "] Tag : [" + tag
				+ "] Feedback : [" + feedback + "]";
	}

}
