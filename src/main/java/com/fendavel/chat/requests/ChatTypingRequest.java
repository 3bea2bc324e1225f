/*
 * Signals a typing state as a synchronous request. The constructor sets the typing flag and the
 * content only when params has them. fillParameters always writes both, sending an empty string as
 * content when none was set.
 */
package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

import com.fendavel.common.EChatRequestMode;

public final class ChatTypingRequest extends ChatAbstractRequest {
  
  public ChatTypingRequest(JSONObject params) {
    super(params);
    setRequestMode(EChatRequestMode.Synchron);
    // The value must be a JSON boolean, because the cast to Boolean throws ClassCastException for
    // any other type.
    if (params.get("typing") != null) {
      setTyping(((Boolean) params.get("typing")).booleanValue());
    }
    if (params.get("content") != null) {
      decode(getString(params, "content"));
    }
  }
  
  @Override
  public void fillParameters(JSONObject params) {
    super.fillParameters(params);
    params.put("typing", isTyping());
    params.put("content", toEncodedString(getContent()));
  }
  
  public void setTyping(boolean isTyping) {
    this.isTyping = isTyping;
  }
  
  @Override
  public String getName() {
    return "typing";
  }
  
  /** accessor */
  public void decode(String pContent) {
    this.content = pContent;
  }
  
  public boolean isTyping() {
    return isTyping;
  }
  
  public String getContent() {
    // A null content becomes "", so fillParameters and callers never get null here.
    return (content == null) ? "" : content;
  }

  /** attribute */
  
  private boolean isTyping;
  private String content;
}
