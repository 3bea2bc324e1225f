/*
 * Sends usage statistics to the stat API through the Retrofit base manager. Each log call builds a
 * StatData with an optional "cid" global item and one browsing item for the event. send serializes
 * it with StatDataSerializer and posts it as a UTF-8 JSON body. The request is queued and never
 * waited on, and StatCallback handles the reply. No interceptor is supplied.
 */
package com.orange.care.app.business.stat;

import android.content.Context;

import com.orange.care.app.business.SessionManager;
import com.orange.care.app.business.stat.parser.StatDataSerializer;
import com.orange.care.app.data.dashboard.ContractItem;
import com.orange.care.app.data.stat.BrowsingItem;
import com.orange.care.app.data.stat.GlobalItem;
import com.orange.care.app.data.stat.Param;
import com.orange.care.app.data.stat.StatData;
import com.orange.care.core.common.AppRequestContext;

import internal.care.base.app.network.stat.callback.StatCallback;
import internal.care.base.app.network.stat.api.StatApi;
import internal.care.base.core.retrofit.RetrofitManager;
import internal.care.base.core.retrofit.config.ClientConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class StatManager extends RetrofitManager<StatApi> {

    public StatDataSerializer serializer = new StatDataSerializer();

    /**
     * Each id is sent as the name of the event's browsing item.
     */
    public enum Event {
        ACCESS("helpme_acces"),
        SUIVI_CONSO("suiviConsoAppli"),
        SUIVI_CONSO_CACHE("suiviConsoCache"),
        INIT("initAppli"),
        INIT_CACHE("initCache"),
        EXIT("helpme_exit");

        public String id;

        private Event(String s) {
            id = s;
        }
    }

    public enum MessagingSolutionContact {
        ACTIVE_CONVERSATION("activeConversation"),
        INIT_TRUE_CONVERSATION("inicVraiConversation"),
        INIT_FALSE_CONVERSATION("inicFauxConversation")
        ;

        public String name;

        MessagingSolutionContact(String s) {
            name = s;
        }

        /**
         * The wire name is what string formatting shows.
         */
        public String toString() {
            return this.name;
        }
    }

    /**
     * The id is what is sent in the "code_retour" parameter.
     */
    public enum StateCode {
        OK("**OK"),
        KOSI("KOSI");
        public String id;

        private StateCode(String s) {
            id = s;
        }
    }

    public StatManager(Context pContext) {
        super(pContext, new ClientConfig(pContext));
    }

    @Override
    public StatApi createApi(Retrofit.Builder pPreConfRetrofitBuilder) {
        return pPreConfRetrofitBuilder.build().create(StatApi.class);
    }

    @Override
    public Interceptor createInterceptor() {
        return null;
    }

    // ==============================================================================================
    // PUBLIC API
    // ==============================================================================================
    public void logStatData(Event event, String cid, StateCode stat_code, List<Param> params) {
        StatData statData = buildStatData(event, cid, stat_code, params);

        send(statData);
    }

    public void logEvent(Event event, List<Param> params) {
        // Takes the cid from the current contract, or null when there is none, and always reports
        // OK.
        ContractItem contract = SessionManager.INSTANCE.getContractsManager().getCurrentContract();

        StatData dataToSend = buildStatData(
            event,
            contract != null ? contract.getCid() : null,
            StateCode.OK,
            params);

        send(dataToSend);
    }

    /**
     * The caller's list, when given, gets the new parameters appended to it, so it must be
     * modifiable. Example: INIT, cid "C1", OK and null give globals [cid=C1] and params
     * [code_retour="**OK", commentaire=app version].
     */
    public final StatData buildStatData(Event event, String cid, StateCode stat_code, List<Param> pParamList) {
        //Inject CID in global
        List<GlobalItem> globalItems = new ArrayList();
        if (cid != null) {
            // Copying into a new ArrayList turns the fixed-size Arrays.asList result into an
            // ordinary growable list.
            globalItems = new ArrayList(Arrays.asList(new GlobalItem("cid", cid)));
        }

        //Compute Parameter
        List<Param> param = pParamList;
        if (param == null) {
            param = new ArrayList<>();
        }
        param.add(new Param("code_retour", stat_code.id));
        //Add versionName on init event
        if (event == Event.INIT_CACHE || event == Event.INIT) {
            param.add(new Param("commentaire", AppRequestContext.INSTANCE.getAppVersion()));
        }
        //Add helpme comment on exit event
        if (event == Event.EXIT) {
            // EXIT events carry the comment returned by the HelpMe manager.
            param.add(new Param("commentaire", SessionManager.INSTANCE.getHelpmeManager().getExitComment()));
        }

        //One event : Prepare param list
        List<BrowsingItem> browsingItem = new ArrayList();
        // The browsing item is stamped with the time the data is built, not the time it is sent.
        browsingItem.add(new BrowsingItem(new Date(), event.id, param));

        return new StatData(globalItems, browsingItem);
    }

    public final void send(StatData statData) {
        String toSend = serializer.serialize2(statData);

        // enqueue returns at once, so send never blocks, and the outcome reaches only
        // StatCallback.
        getApi()
            .postData(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), toSend)).enqueue(new StatCallback());
    }
}
