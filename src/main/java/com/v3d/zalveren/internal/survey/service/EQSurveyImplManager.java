package com.v3d.zalveren.internal.survey.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.result.data.EQQuestionAnswerData;
import com.v3d.zalveren.external.manager.survey.EQSurvey;
import com.v3d.zalveren.internal.database.dao.DaoFactory;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyAnswerKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyKpi;
import com.v3d.zalveren.internal.kpi.survey.EQSurveyQuestionKpi;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import cell.CellInfo2;


import cellinfo.CellSnapshot;

import app.kpi.dispatch.KpiPoster;

import app.request2.KpiRequest;

import license.agreement.LicenseManager;

import app.agent2.ManagerRegistry;
import app.agent2.SurveySubmitter;

import survey.SurveyListener;

import app.kpi.TechnicalKpi;

import app.net2.ExtrasBuilder;

import service.BaseService;

import app.log.LogHelper;

import app.binder.BroadcastSender;

import vallelix.config.state.MeasurementMap;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;

/**
 * Class that handles all actions related to TechnicalBackground SurveyWorker
 * It saves SurveyWorker response to database, sends KPI to dedicated tables and update SurveyWorker information
 * This is an internal class that can't be accessed from SDK clients.
 */
@SuppressLint("UseSparseArrays")
public class EQSurveyImplManager extends BaseService<MeasurementMap> implements SurveySubmitter {

    // List of consumers registered. The key is the provider name
    public final HashMap<String, SurveyListener> surveyConsumers;
    public final ManagerRegistry daoFactoryProvider;
    public final BroadcastSender broadcaster;
    public final Looper looper;
    public final LicenseManager dqaProvider;
    public HashMap<Integer, SurveyTimeoutTimer> timeOutTimers;
    public SurveyTimeoutHandler timeOutHandler;

    public EQSurveyImplManager(Context aContext, ManagerRegistry dbProvider, MeasurementMap aPcc, BroadcastSender broadcaster, Looper looper, LicenseManager dqaProvider) {

        super(aContext, aPcc);

        surveyConsumers = new HashMap<String, SurveyListener>();
        this.daoFactoryProvider = dbProvider;
        this.broadcaster= broadcaster;
        this.looper = looper;
        this.dqaProvider = dqaProvider;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop(EQKpiEvents aContext) {
    }

    public EQSurveyImpl createSurvey(EQService aService, EQServiceMode aMode, int aSurveyId, String aProvider) throws EQTechnicalException {

        // Store survey in Database
        EQSurveyORM surveyORM = new EQSurveyORM(aService, aMode, 0L, aSurveyId, aProvider);
        // Generate a unique RequestCode
        int lRequestCode = 1000 + aSurveyId;
        surveyORM.setRequestCode(lRequestCode);
        saveSurveyToDB(surveyORM);

        CellSnapshot lSurveyConfiguration = getConfig().getSample(aSurveyId);

        EQSurveyInternal lSurveyInternal;
        EQSurveyImpl lSurveyWorker = null;
        if (lSurveyConfiguration != null) {
            lSurveyInternal = new EQSurveyInternal(lSurveyConfiguration);
            lSurveyWorker = new EQSurveyImpl(surveyORM.getSurveyId(), lSurveyInternal, lRequestCode);
            if (aService != EQService.TICKET) {
                // The timeout passed is the configuration rank, which EQSurveyInternal also stores
                // as its timeout. TICKET surveys never get a timer, so they only leave the
                // database when submitted or cancelled.
                initTimeOutTimer(aService, lSurveyConfiguration.getRank(), lSurveyWorker);
            }

            lSurveyWorker.setUniqueId(surveyORM.getId());
            BundleObject lBundleObject = new BundleObject(aService, aMode, lSurveyWorker);
            // The worker is broadcast only when a configuration exists. Otherwise the database row
            // is still saved and null is returned to the caller.
            sendSurveyAvailable(lBundleObject);
        }

        return lSurveyWorker;
    }

    /**
     * Send SurveyWorker answer to the Provider or save SurveyWorker KPI
     *
     * @param aSurvey
     * @throws EQFunctionalException
     */
    @Override
    public void submitSurvey(EQSurvey aSurvey, String aServicesInOCM) throws EQTechnicalException, EQFunctionalException{
        LogHelper.verbose("V3D-EQ-SURVEY", "send(" + aSurvey + ")");
        EQSurveyImpl survey = (EQSurveyImpl) aSurvey;

        // make sure the SurveyWorker has a scenario ID
        if (survey.getScenarioId() <= 0){
            // A survey without a positive scenario id is rejected before any timer is stopped or
            // database row removed.
            throw new EQTechnicalException(Integer.MAX_VALUE, "This survey haven't scenario ID");
        }

        // 0 when completed, 2 when canceled
        sendSurvey(survey,survey.isCompleted()?0:2,aServicesInOCM);
    }

    //// Conso Questionnaire
    /**
     * Cancel an event questionnaire survey displayed
     * @param aExternalSurveyId
     * @throws EQFunctionalException
     */
    public void cancelEldaTixSurvey(int aExternalSurveyId)  throws SQLException, EQFunctionalException, EQTechnicalException {
        LogHelper.debug("V3D-EQ-SURVEY", "cancelEldaTixSurvey : "+aExternalSurveyId);

        // Get Dao Factory from specific provider
        DaoFactory lDaoFactory = daoFactoryProvider.getDaoManager();
        try {
            List<TechnicalKpi> registeredSurveys = lDaoFactory.getFromDataBase(EQSurveyORM.class);
            // clear timeout
            for(TechnicalKpi lSurvey : registeredSurveys){
                EQSurveyORM lSurveyORM = (EQSurveyORM)lSurvey;
                // Event questionnaire surveys store the caller's external id as their request
                // code, so that is the value matched here, not the database id.
                if(lSurveyORM.getService()==EQService.EVENT_QUESTIONNAIRE && aExternalSurveyId == lSurveyORM.getRequestCode()) {
                    LogHelper.debug("V3D-EQ-SURVEY", "send cancel Event Questionnaire survey");
                    // Notify that the survey is canceled
                    BundleObject lBundleOject = new BundleObject(lSurveyORM.getId(), lSurveyORM.getRequestCode());
                    sendSurveyCancel(lBundleOject);
                    // clean the DB
                    lDaoFactory.deleteFromDataBase(lSurvey);

                    if (timeOutTimers!=null) {
                        // Remove survey from list with timeout
                        HashMap<Integer, SurveyTimeoutTimer> lTempTimers = new HashMap<Integer, SurveyTimeoutTimer>(timeOutTimers);
                        if (lTempTimers.containsKey(((EQSurveyORM)lSurvey).getId())){
                            lTempTimers.get(((EQSurveyORM)lSurvey).getId()).cancel();
                            lTempTimers.remove(((EQSurveyORM)lSurvey).getId());
                        }
                        timeOutTimers = lTempTimers;
                    }
                    else{
                        LogHelper.warn("V3D-EQ-SURVEY", "Tried to cancel EldaTix Surveys while none was already registered");
                    }

                }
            }

        } catch (SQLException e) {
            LogHelper.debug("V3D-EQ-SURVEY", "Can't cancel surveys from DB : "+e);
            // Every SQLException from the fetch loop or a delete ends here, so surveys already
            // cancelled earlier in the loop stay cancelled and deleted while the remaining ones
            // are left untouched.
            throw new EQTechnicalException(7000, "Failed to cancel survey %s", e);
        }
    }

    /**
     * Show an event questionnaire survey
     * @param aCellInfo
     * @param aExternalSurveyId
     * @param aProvider
     * @throws EQTechnicalException
     */
    public void showEldaTixSurvey(CellInfo2 aCellInfo, long aScenarioId, int aExternalSurveyId, String aProvider, long aTimeOut) throws EQTechnicalException {
        LogHelper.debug("V3D-EQ-SURVEY", "showEvenQuestionnaireSurvey asked by provider : "+aProvider);

        // Create EQSurvey object to store it in database
        EQSurveyORM lSurveyORM = new EQSurveyORM(EQService.EVENT_QUESTIONNAIRE, EQServiceMode.SSM, aScenarioId, aCellInfo.getMcc(), aProvider);
        lSurveyORM.setRequestCode(aExternalSurveyId);
        saveSurveyToDB(lSurveyORM);

        // If no sample exists for this MCC, the EQSurveyInternal constructor is handed null.
        EQSurveyInternal lInternSurvey = new EQSurveyInternal(getConfig().getSample(aCellInfo.getMcc()));
        // create EQSurveyWorker object from the id received
        EQSurveyImpl lSurveyWorker = new EQSurveyImpl(lSurveyORM.getSurveyId(), lInternSurvey, aExternalSurveyId);
        lSurveyWorker.setScenarioId(lSurveyORM.getScenarioId());
        lSurveyWorker.setUniqueId(lSurveyORM.getId());
        lSurveyWorker.setEldaTixIdentifier(aCellInfo.getTechnology());

        // In case of Event Questionnaire mode, the survey timeout is the one given by the event questionnaire
        if(aTimeOut > 0){
            initTimeOutTimer(EQService.EVENT_QUESTIONNAIRE, aTimeOut, lSurveyWorker);

        }

        // Send Survey to the registered provider
        BundleObject lBundleOject = new BundleObject(EQService.EVENT_QUESTIONNAIRE, EQServiceMode.SSM, lSurveyWorker);
        sendSurveyAvailable(lBundleOject);
    }


    /**
     * Cancel the surveys of a specific service
     * @param aService
     * @throws EQTechnicalException
     */
    public void cancelSurveyForService(EQService aService)  throws EQTechnicalException {
        LogHelper.debug("V3D-EQ-SURVEY", "cancelSurveyForService : "+aService);

        // Get Dao Factory from specific provider
        DaoFactory lDaoFactory = daoFactoryProvider.getDaoManager();
        try {
            List<TechnicalKpi> registeredSurveys = lDaoFactory.getFromDataBase(EQSurveyORM.class);
            // clear timeout
            for(TechnicalKpi lSurvey : registeredSurveys){
                EQSurveyORM lSurveyORM = (EQSurveyORM)lSurvey;
                // Every stored survey of the service is cancelled, whatever its provider or
                // request code.
                if(lSurveyORM.getService() == aService) {
                    // Notify that the survey is canceled
                    BundleObject lBundleOject = new BundleObject(lSurveyORM.getId(), lSurveyORM.getRequestCode());
                    sendSurveyCancel(lBundleOject);
                    // clean the DB
                    lDaoFactory.deleteFromDataBase(lSurvey);

                    if (timeOutTimers!=null) {
                        // Remove survey from list with timeout
                        HashMap<Integer, SurveyTimeoutTimer> lTempTimers = new HashMap<Integer, SurveyTimeoutTimer>(timeOutTimers);
                        if (lTempTimers.containsKey(((EQSurveyORM)lSurvey).getId())){
                            lTempTimers.get(((EQSurveyORM)lSurvey).getId()).cancel();
                            lTempTimers.remove(((EQSurveyORM)lSurvey).getId());
                        }
                        timeOutTimers = lTempTimers;
                    }
                    else{
                        LogHelper.warn("V3D-EQ-SURVEY", "Tried to cancel EldaTix Surveys while none was already registered");
                    }

                }
            }

        } catch (SQLException e) {
            LogHelper.debug("V3D-EQ-SURVEY", "Can't cancel surveys from DB : "+e);
            throw new EQTechnicalException(7000, "Failed to cancel survey %s", e);
        }
    }

    /**
     * Init Survey TimeOut timer
     */
    public final void initTimeOutTimer(EQService aService, long aTimeOut, EQSurveyImpl aSurvey) {
        LogHelper.verbose("V3D-EQ-SURVEY", "initTimeOutTimer");
        // The map and the handler are created lazily on first use, so both stay null until some
        // survey starts a timer.
        if (timeOutTimers == null) {
            timeOutTimers = new HashMap<Integer, SurveyTimeoutTimer>();
        }

        if (timeOutHandler == null) {
            initTimeOutHandler();
        }

        // A worker without an inner survey gets no timer, and only a warning is logged.
        if (aSurvey != null && aSurvey.getSurvey() != null) {
            SurveyTimeoutTimer timer = new SurveyTimeoutTimer();
            if(aService != EQService.EVENT_QUESTIONNAIRE) {
                timer.startTimer(timeOutHandler, aSurvey, aTimeOut);
            }else{
                timer.startEldaTixTimer(timeOutHandler, aSurvey, aTimeOut);
            }
            // Timers are keyed by the survey's unique id, which is its database id. The unique id
            // must therefore be set before this call, or the timer is stored under the worker's
            // default id.
            timeOutTimers.put(aSurvey.getUniqueId(), timer);

        }
        else {
            LogHelper.warn("V3D-EQ-SURVEY", "Can't start timer because of NPE");
        }
    }

    public final void initTimeOutHandler(){
        // Define timeOut handler
        timeOutHandler = new SurveyTimeoutHandler(looper) {
            @Override
            public void onTimeOutReached(EQSurveyImpl aSurveyWorkerImpl) {
                if(aSurveyWorkerImpl!=null && aSurveyWorkerImpl.getSurvey()!=null){
                    LogHelper.debug("V3D-EQ-SURVEY", "onTimeOutReached for survey : "+aSurveyWorkerImpl + " Unique id =  "+aSurveyWorkerImpl.getUniqueId());
                    try {
                        // Retrieve data from DB
                        EQSurveyORM lSurveyORM = getSurveyFromDB(aSurveyWorkerImpl.getUniqueId());
                        // The configuration is looked up by the inner survey id. For event
                        // questionnaires that value is the MCC.
                        CellSnapshot lSurveyConfiguration = getConfig().getSample(aSurveyWorkerImpl.getSurvey().getId());


                        if(lSurveyORM!=null){
                            LogHelper.info("V3D-EQ-SURVEY", "Got Survey Object from DB : " + lSurveyORM);
                            EQSurveyImpl lSendSurvey = new EQSurveyImpl(lSurveyORM.getSurveyId(), new EQSurveyInternal(lSurveyConfiguration), lSurveyORM.getRequestCode());

                            lSendSurvey.setUniqueId(lSurveyORM.getId());

                            // The TIMEOUT broadcast goes out before the consumer is notified. Its
                            // survey extra carries the database id.
                            sendSurveyTimeout(new BundleObject(lSendSurvey, lSurveyORM.getId()));
                            try {
                                // 1 is the timeout event
                                sendSurvey(lSendSurvey, 1,null);
                            } catch (EQFunctionalException e) {
                                LogHelper.info("V3D-EQ-SURVEY", "Failed to send survey after timeout: " + e);
                            }finally {
                                // The row is removed even if sending failed functionally. A
                                // technical failure from sendSurvey skips this block and is only
                                // logged by the outer catch.
                                removeSurveyFromDB(lSurveyORM);
                            }
                        }else{
                            LogHelper.warn("V3D-EQ-SURVEY", "Failed to get Survey in DataBase that timedOut : " + aSurveyWorkerImpl.getSurvey().getId());
                        }
                    }catch (EQTechnicalException lException){
                        LogHelper.debug("V3D-EQ-SURVEY", lException.toString());
                    }
                }
            }
        };
    }

    public void showSurvey(EQService aService, EQServiceMode aServiceMode, Long aScenarioId, int aSurveyId, int aExternalSurveyId, String aProvider) throws EQTechnicalException     {

        LogHelper.debug("V3D-EQ-SURVEY", "showSurvey asked by provider : "+aProvider);

        // Create EQSurvey object to store it in database
        EQSurveyORM lSurveyORM = new EQSurveyORM(aService,aServiceMode, aScenarioId, aSurveyId, aProvider);
        lSurveyORM.setRequestCode(aExternalSurveyId);

        CellSnapshot lSurveyConfiguration = null;
        // Unlike createSurvey, the survey is saved even without a configuration, but then nothing
        // is broadcast and no timer is started.
        if(getConfig().getSample(aSurveyId) != null) {

            lSurveyConfiguration = getConfig().getSample(aSurveyId);

        }else{
            LogHelper.warn("V3D-EQ-SURVEY", "Failed to get Survey Configuration for TBQ");
        }

        saveSurveyToDB(lSurveyORM);

        if(lSurveyConfiguration!=null){
            EQSurveyImpl lSurveyWorker = new EQSurveyImpl(lSurveyORM.getSurveyId(), new EQSurveyInternal(lSurveyConfiguration), aExternalSurveyId);

            // Start the survey timeout timer
            if(aService != EQService.TICKET) {
                // Here the timer starts before the unique id is set, so it is stored under the
                // worker's default unique id and not the database id.
                initTimeOutTimer(aService, lSurveyConfiguration.getRank(), lSurveyWorker);
            }
            lSurveyWorker.setScenarioId(lSurveyORM.getScenarioId());
            // Set internal unique id to identify survey
            lSurveyWorker.setUniqueId(lSurveyORM.getId());

            BundleObject lBundleOject = new BundleObject(aService,aServiceMode, lSurveyWorker);

            // Send Survey to the registered provider
            sendSurveyAvailable(lBundleOject);
        }

    }

    /**
     * Save survey KPI
     */
    public void saveSurveyKpi(EQSurveyImpl aSurveyWorker, EQSurveyORM aSurveyORM){
        fillSurveyKpi(aSurveyWorker, aSurveyORM,null);
    }

    /**
     * Save survey KPI
     * @param servicesInOCM string contening all services contained in the OCM request
     */
    public final void fillSurveyKpi(EQSurveyImpl aSurveyWorker, EQSurveyORM aSurveyORM, String servicesInOCM){

        LogHelper.verbose("V3D-EQ-SURVEY", "fillSurveyKpi");

        // if survey is empty we don't store it in KPI
        if(!aSurveyWorker.isEmpty()){

            EQSurveyKpi lSurveyKpi = new EQSurveyKpi();

            // make sure dqa code is retrieved

                lSurveyKpi.setDqaId(dqaProvider.getDqaSettings().getDqaId());


            // Get all questions
            int lIndex = 0;
            for (EQQuestionAnswerData lQuestionInternal : aSurveyWorker.getQuestionAnswers()){
                EQQuestionImpl lQuestion = (EQQuestionImpl)lQuestionInternal.getQuestion();
                EQAnswerImpl lAnswer = (EQAnswerImpl)lQuestionInternal.getAnswer();

                // A non-empty comment replaces the answer label in the KPI, so free-text input is
                // recorded in place of the label.
                if(TextUtils.isEmpty(lAnswer.getComment())){
                    EQSurveyQuestionKpi lSurveyQuestionKpi = new EQSurveyQuestionKpi(lQuestion.getId(), lQuestion.getLabel(), new EQSurveyAnswerKpi(lAnswer.getId(), lAnswer.getLabel(), lAnswer.isFreeText()));
                    lSurveyKpi.addQuestionsResponses(lIndex, lSurveyQuestionKpi);
                }else{
                    EQSurveyQuestionKpi lSurveyQuestionKpi = new EQSurveyQuestionKpi(lQuestion.getId(), lQuestion.getLabel(), new EQSurveyAnswerKpi(lAnswer.getId(), lAnswer.getComment(), lAnswer.isFreeText()));
                    lSurveyKpi.addQuestionsResponses(lIndex, lSurveyQuestionKpi);
                }

                lIndex++;
            }



            // Fill mandatory data
            if(aSurveyORM.getScenarioId() > 0) {
                lSurveyKpi.setScenarioId(aSurveyORM.getScenarioId());
            }
            // Get scenario id from the survey instead of ORM
            else{
                lSurveyKpi.setScenarioId(aSurveyWorker.getScenarioId());
            }
            lSurveyKpi.setService(aSurveyORM.getService());
            lSurveyKpi.setServiceMode(aSurveyORM.getServiceMode());
            lSurveyKpi.setSurveyId(aSurveyORM.getSurveyId());

            // if OCM, services needs to be added
            if(servicesInOCM!=null){
                lSurveyKpi.setServicesInOcm(servicesInOCM);
            }

            LogHelper.debug("V3D-EQ-SURVEY", "Save Survey Kpi : " + lSurveyKpi);

            // post kpis
            Bundle lBundle = new Bundle();
            // Marks the envelope as not a result before it is posted through the DAO provider.
            lBundle.putSerializable("isResult", Boolean.FALSE);
            KpiRequest surveyRequest = new KpiRequest(lSurveyKpi, lBundle);
            KpiPoster.postEnvelope(surveyRequest, daoFactoryProvider);

        }
        else{
            LogHelper.debug("V3D-EQ-SURVEY", "Survey Empty");
        }

    }

    /**
     * Broadcast that a new survey is available
     *
     * @param aTechnicalQuestionnaire - TBQ object to send
     */
    public final void sendSurveyAvailable( BundleObject aTechnicalQuestionnaire) {
        LogHelper.debug("V3D-EQ-SURVEY", "sendSurveyAvailable()");

        broadcaster.sendBroadcast(getContext(), "com.v3d.equalone.ACTION_NEW_SURVEY",
                new ExtrasBuilder().putSerializable("com.v3d.vallelix.equalone.EXTRA_SURVEY", aTechnicalQuestionnaire.getSurveyWorker())
                        .putInt("com.v3d.vallelix.equalone.EXTRA_SERVICE", aTechnicalQuestionnaire.getService().ordinal())
                        .putInt("com.v3d.vallelix.equalone.EXTRA_MODE", aTechnicalQuestionnaire.getServiceMode().ordinal())
                        .build());
    }

    /**
     * Broadcast that a survey was canceled
     *
     * @param aSurvey - the canceled survey
     */
    public final void sendSurveyCancel(BundleObject aSurvey) {
        LogHelper.debug("V3D-EQ-SURVEY", "sendSurveyCancel()");

        broadcaster.sendBroadcast(getContext(), "com.v3d.equalone.ACTION_SURVEY_EVENT",
                new ExtrasBuilder().putInt("com.v3d.vallelix.equalone.EXTRA_SURVEY", aSurvey.getSurveyId())
                        .putInt("com.v3d.vallelix.equalone.EXTRA_REQUEST_CODE", aSurvey.getRequestCodeId())
                        .putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "CANCELED")
                        .build());
    }

    /**
     * Broadcast that a survey timed out
     * @param aSurvey - the timed out survey
     */
    public final void sendSurveyTimeout(BundleObject aSurvey) {
        LogHelper.debug("V3D-EQ-SURVEY", "sendSurveyTimeout()");

        broadcaster.sendBroadcast(getContext(), "com.v3d.equalone.ACTION_SURVEY_EVENT",
                new ExtrasBuilder().putInt("com.v3d.vallelix.equalone.EXTRA_SURVEY", aSurvey.getSurveyId())
                        .putString("com.v3d.vallelix.equalone.EXTRA_EVENT", "TIMEOUT")
                        .build());
    }

    
 // ------------------------------------
 // ---------- SURVEY AVAILABLE ---------------
 // ------------------------------------
    /**
     * This class will help to differentiate the objects linked to the survey
     * that will be sent to the client
     *
     */
    public class BundleObject implements Serializable{
        private EQSurvey mSurveyWorker;
        private int mSurveyId;
        private int mRequestCodeId;
        private EQService mService;
        private EQServiceMode mServiceMode;

        public BundleObject(EQSurvey aSurvey, int aSurveyId) {
            mSurveyWorker = aSurvey;
            mSurveyId = aSurveyId;
        }
        
        public BundleObject(EQService aService, EQServiceMode aServiceMode, EQSurvey aSurvey) {
            mService = aService;
            mServiceMode = aServiceMode;
            mSurveyWorker = aSurvey;
        }
        
        public BundleObject(int aSurveyId, int aRequestCodeId) {
            mSurveyId = aSurveyId;
            mRequestCodeId = aRequestCodeId;
        }
        
        public EQSurvey getSurveyWorker() {
            return mSurveyWorker;
        }
        
        public int getSurveyId() {
            return mSurveyId;
        }
        
        public int getRequestCodeId() {
            return mRequestCodeId;
        }
        
        public EQService getService() {
            return mService;
        }
        
        public EQServiceMode getServiceMode() {
            return mServiceMode;
        }
    }

// ------------------------------------
// ------------- REGISTER ------------------
// ------------------------------------

    /**
     * Register an survey consumer interface inside the survey service. There can be several
     * consumers at the same time but only one per provider.
     *
     * @param aProviderName the name of the provider represented by this {@link SurveyListener}
     * @param aSurveyConsumer the {@link SurveyListener} to register
     *
     * @return true once registered
     */
    public boolean addSurveyConsumerInterface(String aProviderName, SurveyListener aSurveyConsumer) throws EQFunctionalException {
        LogHelper.debug("V3D-EQ-SURVEY", "addSurveyConsumerInterface()");

        // Check parameters first
        if(aProviderName == null || aSurveyConsumer == null){
            LogHelper.warn("V3D-EQ-SURVEY", "Null params, don't add survey consumer");
            throw new IllegalArgumentException();
        }
        // Check if provider already registered
        else if (surveyConsumers.containsKey(aProviderName)) {
            LogHelper.debug("V3D-EQ-SURVEY", "Provider already registered : "+aProviderName);
            throw new EQFunctionalException(11006, "EQSurveyConsumerInterface already registered in EQSurveyService");
        }
        // Add Provider first element received
        else {
            LogHelper.debug("V3D-EQ-SURVEY", "Add New Survey ConsumerInterface : "+aProviderName);
            surveyConsumers.put(aProviderName , aSurveyConsumer);
            return true;
        }
    }

    /**
     * Unregister a survey consumer interface inside the survey service. There can be several
     * consumers at the same time but only one per provider.
     *
     * @param aProviderName the name of the provider that has to be remove
     *
     * @return true once unregistered
     */
    public boolean unregisterSurveyConsumerInterface(String aProviderName) throws EQFunctionalException {
        LogHelper.debug("V3D-EQ-SURVEY", "unregisterSurveyConsumerInterface()");

        // An empty map and an unknown provider both report code 11007 and differ only in the
        // message.
        if(surveyConsumers.isEmpty()) {
            LogHelper.warn("V3D-EQ-SURVEY", "No SurveyConsumerInterface found to be unregistered");
            throw new EQFunctionalException(11007, "No EQSurveyConsumerInterface registered");

        }
        else if (!surveyConsumers.keySet().contains(aProviderName)) {
            LogHelper.warn("V3D-EQ-SURVEY", "No SurveyConsumerInterfaces found for provider : "+aProviderName);
            throw new EQFunctionalException(11007, "No EQSurveyConsumerInterface found for provider : "+aProviderName);
        }
        else{
            surveyConsumers.remove(aProviderName);
            return true;
        }
    }

// ------------------------------------
// ---------- SEND SURVEY ---------------
// ------------------------------------

    public boolean sendSurvey(EQSurveyImpl aSurveyWorker, int aSurveyEvent, String servicesInOCM) throws EQFunctionalException, EQTechnicalException {

        if(aSurveyWorker == null){
            LogHelper.warn("V3D-EQ-SURVEY", "Try to save Survey with null value");
            throw new EQFunctionalException(11000, "Try to save Survey with null value");
        }

        LogHelper.verbose("V3D-EQ-SURVEY", "sendSurvey : " + aSurveyWorker + " ; is complete : " + aSurveyWorker.isCompleted());

        // stop timeout timer if needed
        if (timeOutTimers != null && timeOutTimers.get(aSurveyWorker.getUniqueId())!=null){
            timeOutTimers.get(aSurveyWorker.getUniqueId()).stopTimer();
            timeOutTimers.get(aSurveyWorker.getUniqueId()).cancel();
            timeOutTimers.remove(aSurveyWorker.getUniqueId());
        }

        // Retrieve data from DB
        EQSurveyORM lSurveyORM = getSurveyFromDB(aSurveyWorker.getUniqueId());
        LogHelper.verbose("V3D-EQ-SURVEY", "Survey DB Object = " + lSurveyORM);
        // Request code not found, maybe timeout already happened
        if (lSurveyORM == null) {
            LogHelper.warn("V3D-EQ-SURVEY", "Failed to get EQSurveyORM from DataBase");
            throw new EQFunctionalException(11005, "Survey not found into DataBase, maybe already answered or timeout");
        }

        // Store KPI
        if(lSurveyORM.getServiceMode() == EQServiceMode.OCM){
            fillSurveyKpi(aSurveyWorker, lSurveyORM, servicesInOCM);

        }
        // Notify consume about Survey
        else{

            if (lSurveyORM.getProviderName() != null) {
                if (!surveyConsumers.isEmpty()) {
                    if (surveyConsumers.keySet().contains(lSurveyORM.getProviderName())){
                        // Send Survey to the registered provider
                        surveyConsumers.get(lSurveyORM.getProviderName()).onSurveyEvent(aSurveyWorker, lSurveyORM, aSurveyEvent);

                    } else {
                        LogHelper.warn("V3D-EQ-SURVEY", "No SurveyConsumerInterfaces found for provider : " + lSurveyORM.getProviderName());
                    }
                } else {
                    LogHelper.warn("V3D-EQ-SURVEY", "No SurveyConsumerInterfaces found to send surveyWorker");
                }
            } else {
                LogHelper.warn("V3D-EQ-SURVEY", "No Provider linked to this DB Object");
            }
        }

        // Remove survey database object cause we received it back
        removeSurveyFromDB(lSurveyORM);

        return true;
    }

// ------------------------------------
// ---------- DATABASE ---------------
// ------------------------------------
    /**
     * Save {@link EQSurveyORM} to database
     * @param aSurveyORM - survey to store
     */
    public final void saveSurveyToDB(EQSurveyORM aSurveyORM)  throws EQTechnicalException {
        // Get Dao Factory from specific provider
        DaoFactory lDaoFactory = daoFactoryProvider.getDaoManager();

        LogHelper.verbose("V3D-EQ-SURVEY", "saveSurveyToDB : " + aSurveyORM);

        // Save survey
        try {
            lDaoFactory.saveToDataBase(aSurveyORM);

        } catch (SQLException e) {
            LogHelper.debug("V3D-EQ-SURVEY", e.toString());
            throw new EQTechnicalException(7000, "Failed to save survey to DataBase",  e);
        }
    }
    
    /**
     * Retrieve {@link EQSurveyORM} from database
     * @param aRequestCode - the unique id of the survey
     */
    public final EQSurveyORM getSurveyFromDB(int aRequestCode) throws EQTechnicalException {
        LogHelper.verbose("V3D-EQ-SURVEY", "getSurveyFromDB");
        
        // Get Dao Factory from specific provider
        DaoFactory lDaoFactory = daoFactoryProvider.getDaoManager();
        
        try {
            // The argument is the database unique id, not the request code its name suggests.
            return (EQSurveyORM) lDaoFactory.getTechnicalForId(EQSurveyORM.class, aRequestCode);

        } catch (SQLException e) {
            LogHelper.debug("V3D-EQ-SURVEY", e.toString());
            throw new EQTechnicalException(7000, "Failed to get Survey from DataBase : ",  e);
        }
    }
    
    /**
     * Remove {@link EQSurveyORM} from database
     * @param aSurveyORM - the survey to remove
     */
    public final void removeSurveyFromDB(EQSurveyORM aSurveyORM){
        LogHelper.verbose("V3D-EQ-SURVEY", "removeSurveyFromDB");
        
        // Get Dao Factory from specific provider
        DaoFactory lDaoFactory = daoFactoryProvider.getDaoManager();
        
        try {
            lDaoFactory.deleteFromDataBase(aSurveyORM);

        } catch (SQLException e) {
            // Delete failures are only logged, so callers cannot tell whether the row still
            // exists.
            LogHelper.debug("V3D-EQ-SURVEY", e.toString());
        }
    }

    @Override
    public String getName()
    {
        return "SURVEY";
    }

}
