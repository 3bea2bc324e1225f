package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

import com.fendavel.chat.requests.talk.ChatLanguageRequest;
import com.fendavel.common.EChatRequestMode;
import com.fendavel.utils.StringUtils;

/**
 * Suivi des requête de type Chat.
 */
public final class ChatWelcomeCallRequest extends ChatLanguageRequest {
  
  public ChatWelcomeCallRequest(JSONObject params) {
    super(params);
    setRequestMode(EChatRequestMode.Synchron);
    
    //note: le qualificationMode optionnel false par defaut
    setQualificationMode(getBoolean(params, "qualificationMode", false));
    
    // containsKey is called directly, so this constructor needs a non-null map.
    if (params.containsKey("space")) {
      decode(getString(params, "space"));
    }
    
  }

  @Override
  public void fillParameters(JSONObject params) {
    super.fillParameters(params);
    putEncoded(params, "space", getSpace());
    params.put("qualificationMode", isQualificationMode());
  }
  
  public void setQualificationMode(boolean qualificationMode) {
    this.qualificationMode = qualificationMode;
  }
  
  @Override
  public String getName() {
    return "welcomecall";
  }
  /** Accessor */
  
  public void decode(String pSpace) {
    this.space = pSpace;
    // Turns the HTML entity back into "&", so "a&amp;b" becomes "a&b"; other entities are left as
    // they are.
    if (this.space != null && this.space.indexOf("&amp;") != -1) {
      this.space = StringUtils.replace(this.space, "&amp;",
          "&");
    }
  }
  
  /** indique si le welcome call est une qualification de message **/
  public boolean isQualificationMode() {
    return qualificationMode;
  }
  
  /** récupère l'espace de consultation associé **/
  public String getSpace() {
    return space;
  }
  
  /** les attributs */
  
  private String space;
  private boolean qualificationMode = false;
}
