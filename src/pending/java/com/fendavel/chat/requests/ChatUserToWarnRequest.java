package com.fendavel.chat.requests;

import a.a.b.d;

public final class ChatUserToWarnRequest extends ChatAbstractRequest {
  
  public ChatUserToWarnRequest(d params) {
    super(params);
    // Assumes getString tolerates the map given; email is written even when null.
    email = getString(params,"email");
  }
  
  @Override
  public void fillParameters(d params) {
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
