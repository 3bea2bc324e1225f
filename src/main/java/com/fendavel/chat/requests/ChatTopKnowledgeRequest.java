package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

import com.fendavel.chat.requests.talk.ChatLanguageRequest;
import com.fendavel.common.EChatRequestMode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Suivi des requête de type Chat.
 */
public final class ChatTopKnowledgeRequest extends ChatLanguageRequest {

  private static final Logger LOGGER = LoggerFactory.getLogger(ChatTopKnowledgeRequest.class);

  /**
   * Booleans go through String.valueOf, so a missing key gives "null" and then false, and both
   * "true" and Boolean.TRUE give true.
   */
  public ChatTopKnowledgeRequest(JSONObject params) {
    super(params);
    setRequestMode(EChatRequestMode.Synchron);
    if (params != null) {
      tag = getString(params, "tag");
      period = getString(params, "period");
      space = getString(params, "space");
      includeTagChildren = Boolean.parseBoolean(String.valueOf(params.get("includeTagChildren")));
      ignoreManualTopKnowledge = Boolean.parseBoolean(String.valueOf(params.get("ignoreManualTopKnowledge")));
      // maxKnowledge may arrive as Long or Integer depending on the parser; a Long beyond int
      // range is truncated by intValue. Any other type is only logged and leaves 0.
      Object tempMaxKnowledge = params.get("maxKnowledge");
      if (tempMaxKnowledge instanceof Long) {
        maxKnowledge = ((Long) tempMaxKnowledge).intValue();
      } else if (tempMaxKnowledge instanceof Integer) {
        maxKnowledge = ((Integer) tempMaxKnowledge).intValue();
      } else {
        LOGGER.error("Impossible to get maxKnowledge ["+tempMaxKnowledge+"]");
      }
    }
  }

  @Override
  public void fillParameters(JSONObject params) {
    super.fillParameters(params);
    putEncoded(params, "tag", getTag());
    // The space is written under "consultationSpace" but read from "space", so a written map does
    // not read back into this field.
    putEncoded(params, "consultationSpace", getSpace());
    putEncoded(params, "period", getPeriod());
    params.put("includeTagChildren", isIncludeTagChildren());
    params.put("ignoreManualTopKnowledge", isIgnoreManualTopKnowledge());
    // Written raw and always present, 0 when never read.
    params.put("maxKnowledge", maxKnowledge);
  }

  @Override
  public String getName() {
    return "topknowledge";
  }

  /**
   * Etablis le tag du topknowledge demandé.
   * 
   * @return le tag.
   */
  public String getTag() {
    return tag;
  }

  /**
   * Etablis si l'on doit inclure les tags de l'arborescence à la requête ou non.
   * 
   * @return boolean inclure les tag filles ou non.
   */
  public boolean isIncludeTagChildren() {
    return includeTagChildren;
  }

  /**
   * Dit si l'on doit ignorer les top knowledge manuels dans la réponse
   * 
   * @return boolean ignorer les top knowledge manuels ou non
   */
  public boolean isIgnoreManualTopKnowledge() {
    return ignoreManualTopKnowledge;
  }

  /**
   * Etablis la période de demandée.
   * 
   * @return String période de demandée
   */
  public String getPeriod() {
    return period;
  }

  /**
   * Etablis l'espace de consultation cible.
   * 
   * @return String espace de consultation
   */
  public String getSpace() {
    return space;
  }

  /** ATTRIBUTE */

  /** contient sous forme de String le tag de top data demandé */
  private String tag;
  /** Demande à inclure l'aborescences des tag de topKwonledge */
  private boolean includeTagChildren;
  /** Demande à ignorer le topknowledge manuel */
  private boolean ignoreManualTopKnowledge;
  /** Indique la période de la demande */
  private String period;
  /** Indique l'espace de consultation à récupérer */
  private String space;
  /** Indique la qty de knowledges à remonter */
  private int maxKnowledge;
}
