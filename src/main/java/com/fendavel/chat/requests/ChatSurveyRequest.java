package com.fendavel.chat.requests;

import org.json.simple.JSONObject;

import com.fendavel.common.EChatRequestMode;
import com.fendavel.common.guid.AccountUUID;
import com.fendavel.common.guid.SurveyUUID;
import com.fendavel.common.ints.SurveyFieldId;
import com.fendavel.common.utils.DMap;
import com.fendavel.utils.MapUtils;

import java.util.Map;

/**
 * Surveys' specification.
 */
public final class ChatSurveyRequest extends ChatAbstractRequest {
  
  @SuppressWarnings ("unchecked")
  public ChatSurveyRequest(JSONObject params) {
    super(params);
    setRequestMode(EChatRequestMode.Synchron);
    
    operator = AccountUUID.fromString(getString(params, "operator"));
    surveyId = SurveyUUID.fromString(getString(params, "surveyId"));
    callback = getString(params, "callback");
    //champ booléen interactionSurveyAnswer : est false par défaut
    if (params.containsKey("interactionSurveyAnswer")) {
      interactionSurveyAnswer = (Boolean) params.get("interactionSurveyAnswer");
    }
    loadFields(params);
  }
  
  /**
   * Convert fields data to {@link JSONObject}.
   */
  private JSONObject convertFields(DMap<SurveyFieldId, String> pFields) {
    // Each field value is encoded and keyed by the field id's string, the inverse of loadFields,
    // which base64-decodes each value.
    JSONObject oFields = new JSONObject();
    for (Map.Entry<SurveyFieldId, String> entry : pFields.entries()) {
      oFields.put(entry.getKey().toString(), toEncodedString(entry.getValue()));
    }
    return oFields;
  }
  
  /**
   * Load fields data (contained in params if there is any).
   */
  @SuppressWarnings ("unchecked")
  private void loadFields(JSONObject fParams) {
    // "fields" must hold a nested map of string values; each key becomes a SurveyFieldId and each
    // value is base64-decoded before it is stored.
    if (fParams != null && fParams.containsKey("fields")) {
      for (Map.Entry<String, Object> fields : ((Map<String, Object>) fParams.get("fields"))
          .entrySet()) {
        addField(SurveyFieldId.fromString(fields.getKey()),
            base64Decode((String) fields.getValue()));
      }
    }
  }
  
  @Override
  public void fillParameters(JSONObject params) {
    super.fillParameters(params);

    // The fields key is left out when no field was added.
    if (!MapUtils.isEmpty(fields)) {
      params.put("fields", convertFields(getFields()));
    }
    if (operator != null) {
      params.put("operator", toEncodedString(getOperator()));
    }
    putEncoded(params, "callback", getCallback());
    if (surveyId != null) {
      params.put("surveyId", toEncodedString(getSurveyId()));
    }
    // Written as a raw Boolean, not encoded, and always present.
    params.put("interactionSurveyAnswer", interactionSurveyAnswer);
  }
  
  /**
   * Insert a new field in the "fields" map.
   * 
   * @param pSurveyFieldId
   *          the the new field id.
   * @param pSurveyFieldValue
   *          the new field value.
   */
  public void addField(SurveyFieldId pSurveyFieldId, String pSurveyFieldValue) {
    // Setting a field id that already exists replaces its value.
    fields.set(pSurveyFieldId, pSurveyFieldValue);
  }
  
  @Override
  public String getName() {
    return "survey";
  }
  
  /** Accessor */
  /**
   * Get the operator's account id.
   * 
   * @return the operator's account id.
   */
  public AccountUUID getOperator() {
    return operator;
  }
  
  /**
   * Get the surveyId attribute.
   * 
   * @return the surveyId attribute.
   */
  public SurveyUUID getSurveyId() {
    return surveyId;
  }
  
  /**
   * Get the fields of this survey.
   * 
   * @return the fields.
   */
  public DMap<SurveyFieldId, String> getFields() {
    return fields;
  }
  
  /**
   * Get the callback attribute.
   * 
   * @return the callback attribute.
   */
  public String getCallback() {
    return callback;
  }
  /** Attributes */

  /**
   * Specify if the survey's answers are sent by interaction.<br/>
   * Default value is false;
   * 
   */
  private boolean interactionSurveyAnswer = false;
  
  /**
   * Operator's account id.
   */
  private AccountUUID operator;
  
  /**
   * Fields of this survey.
   */
  private DMap<SurveyFieldId, String> fields = new DMap<SurveyFieldId, String>();
  /**
   * Survey id.
   */
  private SurveyUUID surveyId;
  /**
   * Call back.
   */
  private String callback;
}
