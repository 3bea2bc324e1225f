/*
 * Asks for a client's earlier dialogs. It carries the base request fields plus a client id, which
 * the constructor reads from params and fillParameters writes back through getClientId.
 */
package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

public final class ChatGetPreviousDialogsRequest extends ChatAbstractRequest {

  public ChatGetPreviousDialogsRequest(JSONObject pParams) {
    super(pParams);
    // Null params leaves clientId null, matching the base constructor, which also skips parsing in
    // that case.
    if (pParams != null) {
      clientId = getString(pParams, "clientId");
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void fillParameters(JSONObject pParams) {
    super.fillParameters(pParams);
    pParams.put("clientId", toEncodedString(getClientId()));
  }

  @Override
  public String getName() {
    return "getPreviousDialogs";
  }

  /**
   * Etablis l'identifiant du client
   * @return String identifiant du client
   */
  public String getClientId() {
    return clientId;
  }

  /** ATTRIBUTE */

  /* l'identifiant interne du client */
  private String clientId;
}
