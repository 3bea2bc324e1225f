/*
 * Asks for a dialog history as a synchronous request. Besides the base fields it carries display
 * labels for the user, the bot and the operator, and a dialog id parsed from the "dialog" key.
 */
package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

import com.fendavel.common.EChatRequestMode;
import com.fendavel.common.guid.ContextUUID;

/**
 * Suivi des requête de type Chat.
 */
public final class ChatHistoryRequest extends ChatAbstractRequest {
  
  public ChatHistoryRequest(JSONObject params) {
    super(params);
    setRequestMode(EChatRequestMode.Synchron);
    userLabel = getString(params, "userLabel");
    botLabel = getString(params, "botLabel");
    operatorLabel = getString(params, "operatorLabel");
    // The key is "dialog", not "dialogId", and fillParameters writes it back under that same key.
    dialogId = ContextUUID.fromString(getString(params, "dialog"));
  }

  @Override
  public void fillParameters(JSONObject params) {
    super.fillParameters(params);
    // Each optional field is written only when set, so a missing label or dialog adds no key to
    // the output.
    if (userLabel != null) {
      params.put("userLabel", toEncodedString(userLabel));
    }
    if (botLabel != null) {
      params.put("botLabel", toEncodedString(botLabel));
    }
    if (operatorLabel != null) {
      params.put("operatorLabel", toEncodedString(operatorLabel));
    }
    
    if (dialogId != null) {
      params.put("dialog", toEncodedString((Object) dialogId));
    }
  }

  @Override
  public String getName() {
    return "history";
  }
  
  /** ATTRIBUTE */

  /** Le label du user */
  private String userLabel;
  /** Le label du bot */
  private String botLabel;
  /** Le label de l'operateur */
  private String operatorLabel;
  /** L'id du dialog */
  private ContextUUID dialogId;
}
