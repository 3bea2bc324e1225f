package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

import com.fendavel.chat.ChatAbstractTransport;
import com.fendavel.chat.ETransportType;
import com.fendavel.common.EChatRequestMode;
import com.fendavel.common.EFormat;
import com.fendavel.common.guid.BotUUID;
import com.fendavel.common.guid.ContextUUID;
import com.fendavel.common.ints.SolutionUsedId;
import com.fendavel.exceptions.NotImplementedException;

/**
 * Base of every chat request. Read from a parameter map with the constructor and written back with
 * fillParameters; the transport type is always Request.
 */
public abstract class ChatAbstractRequest extends ChatAbstractTransport {

  public static final ETransportType REQUEST_TYPE = ETransportType.Request;
  
  /** METHOD */
  
  public ChatAbstractRequest(JSONObject params) {
    // A null map leaves every field unset, and solutionUsed keeps DEFAULT.
    if (params != null) {
      botId = BotUUID.fromGuid(getGuid(params, "botId"));
      securityToken = getString(params, "securityToken");
      securityTokenDate = getString(params, "securityTokenDate");
      setContextId(ContextUUID.fromGuid(getGuid(params, "contextId")));
      // solutionUsed is read only when the key is present, so a missing key keeps DEFAULT rather
      // than parsing an absent value.
      if(params.containsKey("solutionUsed")){
        solutionUsed=SolutionUsedId.fromString(getString(params, "solutionUsed"));
      }
    }
  }
  
  public ChatAbstractRequest(BotUUID pBotId, ContextUUID pContextId) {
    botId = pBotId;
    contextId = pContextId;
  }
  
  /**
   * Permet de fixer la requestMode.
   * 
   * @param pRequestMode
   *          Mode de la requête.
   */
  public final void setRequestMode(EChatRequestMode pRequestMode) {
    requestMode = pRequestMode;
  }
  
 /**
  * Set the security token sent with the request.
  */
  public final void setToken(String token) {
    securityToken = token;
  }

 /**
  * Set the version (date) of the security token.
  */
  public final void setVersion(String version) {
    securityTokenDate = version;
  }

 /**
  * Set the context id.
  * 
  * @param pContextId Context Id
  */
  public final void setContextId(ContextUUID pContextId) {
    contextId=pContextId;
  }
  
  @Override
  public void fillParameters(JSONObject pParams) {
    if (botId != null) {
      pParams.put("botId", toEncodedString(getBotId()));
    }
    if (contextId != null) {
      pParams.put("contextId", toEncodedString((Object) getContextId()));
    }
    if (securityToken != null) {
      pParams.put("securityToken", toEncodedString(securityToken));
    }
    if (securityTokenDate != null) {
      pParams.put("securityTokenDate", toEncodedString(securityTokenDate));
    }
    // Unlike the other keys, solutionUsed is always written, because it defaults to DEFAULT;
    // setting it to null through setSolutionUsed makes this line throw.
    pParams.put("solutionUsed",toEncodedString(getSolutionUsed().getName()));
  }
  
  /** ACCESSOR */

  @Override
  public final ETransportType getTransportType() {
    return REQUEST_TYPE;
  }
  
  /**
   * Retourne l'identifiant du bot.
   * 
   * @return Identifiant du bot.
   */
  public final BotUUID getBotId() {
    return botId;
  }

  /**
   * Etablis l'identifiant de la napbot passerelle/contextuelle, utilisée.
   * @return l'identifiant de la napbot passerelle/contextuelle, utilisée.
   */
  public final ContextUUID getContextId() {
	return contextId;
}
  

  /**
   * Retourne le format de la requête.
   * 
   * @return Format de la requête.
   */
  public final EFormat getFormat() {
    return format;
  }

  /**
   * Requests that never call setRequestMode make this getter throw NotImplementedException;
   * subclasses opt in from their constructor.
   */
  public final EChatRequestMode getRequestMode() {
    if (requestMode == null) {
      throw new NotImplementedException();
    }
    return requestMode;
  }

  public SolutionUsedId getSolutionUsed(){
    return this.solutionUsed;
  }

  public void setSolutionUsed(SolutionUsedId pSolutionUsed){
    this.solutionUsed=pSolutionUsed;
  }
  
  /** ATTRIBUTE */
  
  /** Identifiant de la napbot virtuelle. */
  private BotUUID botId;
  
  /** Identifiant de la napbot passerelle/contextuelle. */
  private ContextUUID contextId;
  
  /** Security token. */
  private String securityToken;
  /** Security token time. */
  private String securityTokenDate;
  
  /** Request format. */
  private EFormat format;
  
  /**
   * Request mode.
   */
  private EChatRequestMode requestMode;

  /** Solution utilisee par defaut par le bot. */
  private SolutionUsedId solutionUsed = SolutionUsedId.DEFAULT;
  
}
