package com.fendavel.chat.requests;

import a.a.b.d;

public final class ChatGetPreviousDialogsRequest extends ChatAbstractRequest {

  /**
   * A null map leaves clientId null; fillParameters still writes the key.
   */
  public ChatGetPreviousDialogsRequest(d pParams) {
    super(pParams);
    if (pParams != null) {
      clientId = getString(pParams, "clientId");
    }
  }
  
  /**
   * {@inheritDoc}
   */
  @Override
  public void fillParameters(d pParams) {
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
