/*
 * Asks for one survey's configuration in a given language. The constructor parses the survey id
 * and the language from params, and fillParameters writes each back only when it is non-null.
 */
package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

import com.fendavel.common.guid.SurveyUUID;
import com.fendavel.common.language.DataLanguage;

/**
 * Retourne la configuration de la tache interactive demandée.
 */
public final class ChatSurveyConfigurationRequest extends ChatAbstractRequest {
  
  public ChatSurveyConfigurationRequest(JSONObject params) {
    super(params);
    // With null params both fields stay null, so fillParameters then adds neither key.
    if (params != null) {
      surveyId = SurveyUUID.fromString((getString(params, "surveyId")));
      language = DataLanguage.parseLanguage(getString(params, "language"));
    }
  }
  
  @Override
  public void fillParameters(JSONObject params) {
    super.fillParameters(params);
    if (surveyId != null) {
      params.put("surveyId", toEncodedString(getSurveyId()));
    }
    
    if (language != null) {
      // The language is sent as its code, not as the DataLanguage object.
      params.put("language", toEncodedString(language.getCode()));
    }
  }
  
  @Override
  public String getName() {
    return "surveyConfiguration";
  }
  
  /** ACCESSOR */
  public SurveyUUID getSurveyId() {
    return surveyId;
  }
  /** ATTRIBUTE */
  
  /** L'ID de la tache interactive */
  private SurveyUUID surveyId;
  /** La langue demandée */
  private DataLanguage language;
}
