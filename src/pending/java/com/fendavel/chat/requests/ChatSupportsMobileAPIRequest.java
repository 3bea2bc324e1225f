package com.fendavel.chat.requests;

import a.a.b.d;

public class ChatSupportsMobileAPIRequest extends ChatAbstractRequest {

  public ChatSupportsMobileAPIRequest(d params) {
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
