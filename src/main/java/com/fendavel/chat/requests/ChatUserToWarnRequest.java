/*
 * Carries an email address to warn, alongside the base request fields. The address is read from
 * the "email" key and written back under the same key.
 */
package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

public final class ChatUserToWarnRequest extends ChatAbstractRequest {
  
  public ChatUserToWarnRequest(JSONObject params) {
    super(params);
    email = getString(params,"email");
  }
  
  @Override
  public void fillParameters(JSONObject params) {
    super.fillParameters(params);
    params.put("email", toEncodedString(email));
  }
  
  @Override
  public String getName() {
    return "usertowarn";
  }
  
  /** ATTRIBUTE */
  
  private String email;
}
