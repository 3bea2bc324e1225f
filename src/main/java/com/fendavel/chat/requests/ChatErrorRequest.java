/*
 * Reports a client-side error as a synchronous request. The constructor reads the base fields,
 * then the error, message, browser, OS, stack trace, jsCreation and user URL from params.
 * fillParameters writes each of them back through putEncoded, together with the ip field.
 */
package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

import com.fendavel.common.EChatRequestMode;

public final class ChatErrorRequest extends ChatAbstractRequest {
  
  public ChatErrorRequest(JSONObject params) {
    super(params);
    // The mode is fixed to Synchron, so the inherited getRequestMode returns it instead of
    // throwing NotImplementedException.
    setRequestMode(EChatRequestMode.Synchron);
  
    error = getString(params, "error");
    message = getString(params, "message");
    
    browser = getString(params, "browser");
    os = getString(params, "os");
  
    stackTrace = getString(params, "stackTrace");
    jsCreation = getString(params, "jsCreation");
    userUrl = getString(params, "userUrl");
  }
  
  @Override
  public void fillParameters(JSONObject params) {
    super.fillParameters(params);
    putEncoded(params, "error", error);
    putEncoded(params, "message", message);
  
    putEncoded(params, "browser", browser);
    putEncoded(params, "os", os);
    
    putEncoded(params, "stackTrace", stackTrace);
    putEncoded(params, "jsCreation", jsCreation);
    putEncoded(params, "userUrl", userUrl);
    
    putEncoded(params, "ip", ip);
  }
  
  @Override
  public String getName() {
    return "error";
  }

  private String ip;
  
  private String error;
  private String message;
  
  private String browser;
  private String os;
  
  private String stackTrace;
  private String jsCreation;
  
  private String userUrl;
}
