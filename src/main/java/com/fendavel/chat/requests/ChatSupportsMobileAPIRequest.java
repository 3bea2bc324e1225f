/*
 * A request made only of the base fields and named supportsmobileapi. The no-arg constructor
 * builds it from null params.
 */
package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

public class ChatSupportsMobileAPIRequest extends ChatAbstractRequest {

  public ChatSupportsMobileAPIRequest(JSONObject params) {
    super(params);
  }
  
  /** CONSTRUCTOR */

  public ChatSupportsMobileAPIRequest() {
    super(null);
  }

  @Override
  public String getName() {
    return "supportsmobileapi";
  }
}
