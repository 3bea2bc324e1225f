/*
 * Carries one client event. The constructor reads the base request fields first, then the client
 * id, event name and event value from the same JSON. fillParameters writes the base fields and
 * then the client id and event value.
 */
package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

public class ChatAddInternautEventRequest extends ChatAbstractRequest {
  
  public ChatAddInternautEventRequest(JSONObject params) {
    super(params);
    // With null params these three fields stay null, the same way the base constructor skips its
    // own parsing.
    if (params != null) {
      clientId = getString(params, "clientId");
      eventName = getString(params, "eventName");
      eventValue = getString(params, "eventValue");
    }
  }
  
  @Override
  public void fillParameters(JSONObject params) {
    super.fillParameters(params);
    
    params.put("clientId", toEncodedString(clientId));
    params.put("eventValue", toEncodedString(eventValue));
  }
  

  @Override
  public String getName() {
    return "addInternautEvent";
  }
  
  /** ATTRIBUTE */
  
  /** Id of the client. */
  private String clientId;
  /** Internaut event name. */
  private String eventName;
  /** Value of the event. */
  private String eventValue;
}
