package messaging2;

import android.content.Context;
import android.os.Looper;

import app.agent2.ManagerRegistry;
import app.binder.BroadcastSender;
import app.cache2.CacheManager;
import app.comlink.ComlinkListener;
import app.comlink.ComlinkLoader;
import app.comlink.ComlinkMessageHandler;
import app.comlink.MessageListener;
import app.log.LogHelper;
import app.net2.ExtrasBuilder;
import app.net2.ObjectCache;
import app.upload.MessageWebService;

import com.v3d.zalveren.external.manager.message.EQMessage;
import com.v3d.zalveren.external.manager.message.EQMessageStatus;
import com.v3d.zalveren.internal.exception.EQEqualSQLException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;
import com.v3d.zalveren.internal.utils.EQManagerUtils;

import vallelix.config.state.ModeState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import task.TaskExecutor;

import kpi.provider.KpiProviderService;

/**
 * Message sender fetching new Comlink messages, storing them
 * and notifying listeners.
 * 
 *
 */
public class MessageSender {

		public final Context context;
		public final ModeState settings;
		public final KpiProviderService telephonyInfo;
        public final ComlinkMessageHandler comlinkDao;
        public final MessageWebService connector;
        public final Looper looper;
        public final TaskExecutor taskExecutor;
        public final BroadcastSender broadcaster;

    /**
	 * Constructor
	 * @param context The application context
	 * @param settings The Settings manager
	 * @param connector the Message Web service
	 * @param evaluationService The KPI manager
	 */
	public MessageSender(Context context, ModeState settings, MessageWebService connector, KpiProviderService evaluationService, ManagerRegistry serviceManager, TaskExecutor taskExecutor, Looper looper, BroadcastSender broadcaster) {
		this.context = context;
		this.settings = settings;
		this.telephonyInfo = evaluationService;
        this.taskExecutor = taskExecutor;
        this.looper = looper;
        this.broadcaster = broadcaster;
        this.connector = connector;
        CacheManager cacheManager = CacheManager.getInstance();
        this.comlinkDao = new ComlinkMessageHandler(cacheManager.getPrimaryCubes().getComlinkKpiDao(), serviceManager);
    }

    /**
     * Try to send new messages from Comlink Gateway to Agent Storage
     * @return the associated Future promise
     * @param listener Listener that get notified
     */
    public Future<?> sendMessages(boolean forceSend, final MessageListener listener) {
        //Check if message is allowed
        if (!settings.isStrict()) {
            //Return technical error
            listener.onTechnicalError(new EQTechnicalException(8000, "Message service is disabled by the user"));
            // Returns null before any work starts; the listener has already been told why.
            return null;
        }

        try {
            //Check usage data mode
            if (!forceSend && !EQManagerUtils.checkRoamingAndWiFi(this.context, this.telephonyInfo, settings.isPaused(), settings.getRoamingMode())) {
                // Returns silently when network rules forbid the fetch; the listener receives no
                // callback here.
                return null;
            }
        } catch (EQManagerUtils.RoamingModeEnabledException | EQManagerUtils.WiFiModeEnabledException e) {
            //Return functional error
            listener.onFunctionalError(e);
            // Roaming and Wi-Fi restrictions are reported as functional errors, not technical
            // ones.
            return null;
        }

		/*
		 * Compute the comma separated list of message IDs stored in the Comlink table
		 */
        final StringBuilder sb = new StringBuilder();
        final List<String> storedIdList;
        try {
            storedIdList = comlinkDao.getStoredMessageIds();
            // IDs are joined with a trailing comma, for example "12,15,"; with no stored IDs the
            // string is empty.
            if (!storedIdList.isEmpty()) {
                for (String uniqueId : storedIdList) {
                    sb.append(uniqueId).append(",");
                }
            } else {
                sb.append("");
            }
        } catch (EQEqualSQLException e1) {
            // If reading the IDs fails, the fetch still goes ahead with an empty or partial ID
            // list.
            LogHelper.warn("ACME-EQ-COMLINK", e1.getMessage());
        }
		
		/* 
		 * Load the messages with the Comlink loader,
		 * then store them, broadcast them and notify the listener.
		 * If there is a problem during the procedure, notify the listener.
		 */
        ComlinkLoader receiver = new ComlinkLoader(this.connector, sb.toString(), this.telephonyInfo, this.looper, new ComlinkListener() {
            // saveNewMessages runs before the results are handled, so messages left in the
            // temporary file are stored first.
            @Override
            public void onKpisLoaded(ArrayList<EQComlinkKpi> atomicKpis) {
                //Save new comlink messages in temporary file
                saveNewMessages();

                //Update DataBase with response
                if (null != atomicKpis && !atomicKpis.isEmpty()) {
                    List<EQMessage> aggregatedKpis = new ArrayList<>();
                    for (EQComlinkKpi kpi : atomicKpis) {
                        // Each received message is acknowledged, then added to the list that is
                        // broadcast and sent to the listener.
                        comlinkDao.sendAck(kpi);
                        aggregatedKpis.add(kpi);
                    }
                    //Broadcasting for new message
                    broadcastNewMessages(aggregatedKpis);
                    //Property Change Notification
                    listener.onMessagesReceived(aggregatedKpis);
                } else {
                    // A null list and an empty list both count as no update.
                    listener.onNoUpdate();
                }
            }

            @Override
            public void onError(EQTechnicalException e) {
                listener.onTechnicalError(e);
            }
        });
        //Execute task within task executor from taskExecutor
        return this.taskExecutor.execute(receiver, new TaskExecutor.ErrorCallback() {
            // Failures of the executor itself become a technical error with code 0.
            @Override
            public void onError(Exception e) {
                LogHelper.warn("ACME-EQ-COMLINK", " task execution failed for reason : " + e);
                listener.onTechnicalError(new EQTechnicalException(0, e.getMessage()));
            }
        });
    }
    /**
     * save new messages from the temporary storage file into the database
     */
    @SuppressWarnings("unchecked")
    public final void saveNewMessages() {
        LogHelper.verbose("ACME-EQ-COMLINK", "saveNewMessages");
        Context localContext = this.context.getApplicationContext();
        if (ObjectCache.fileExists(localContext, "com.v3d.vallelix.newMessages")) {
            LogHelper.debug("ACME-EQ-COMLINK", "New Message File Found");
            ArrayList<EQComlinkKpi> msgList = null;
            Object savedMessages = ObjectCache.loadObject(localContext, "com.v3d.vallelix.newMessages");

            //Checking if file is valid list type
            if (savedMessages != null && savedMessages instanceof ArrayList<?>) {
                // The cast is unchecked; the elements are only assumed to be EQComlinkKpi.
                msgList = (ArrayList<EQComlinkKpi>) savedMessages;
            } else {
                LogHelper.warn("ACME-EQ-COMLINK", "Data retreived from file is not an ArrayList");
            }
            boolean saveFailed = false;

            String msgId;
            // duplicated message should not be inserted in db
            try {
                // The file is only deleted once this step and the inserts succeed, so a failed
                // database read or insert leaves the messages in the file for the next attempt.
                List<String> storedMessagesId = comlinkDao.getStoredMessageIds();
                //check if messages is not duplicated
                if (msgList != null) {
                    if (msgList.size() == 0) {
                        LogHelper.debug("ACME-EQ-COMLINK", "No new messages in file");
                    }

                    // Loops over a clone, because msgList is changed inside the loop and changing
                    // the list being iterated would throw.
                    for (EQComlinkKpi comlinkKpi : ((ArrayList<EQComlinkKpi>) msgList.clone())) {
                        // Messages whose ID is already stored are dropped, so a message is never
                        // stored twice.
                        if (!storedMessagesId.isEmpty()) {
                            msgId = String.valueOf(comlinkKpi.getComlinkKpiPart().getMessageID());
                            if (storedMessagesId.contains(msgId)) {
                                LogHelper.debug("ACME-EQ-COMLINK", "Received Message with already stored ID => " + comlinkKpi.getComlinkKpiPart().getMessageID());
                                msgList.remove(comlinkKpi);
                            }
                        } else {
                            LogHelper.debug("ACME-EQ-COMLINK", "No Messages previously stored in the database");
                        }
                    }
                } else {
                    LogHelper.warn("ACME-EQ-COMLINK", "Failed to get messages from temporary storage file");
                }
            } catch (EQEqualSQLException e1) {
                LogHelper.warn("ACME-EQ-COMLINK", e1.toString());
                saveFailed = true;
            }


            String ids;
            if (msgList != null && !msgList.isEmpty()) {

                for (EQComlinkKpi item : msgList) {
                    try {

                        // Insert message in DataBase with Read Status Set to New
                        item.getComlinkKpiPart().setReadStatus(EQMessageStatus.MESSAGE_NEW_STATUS.getKey());
                        // Every message stored from the file starts with the NEW read status.
                        comlinkDao.storeKpi(item);

                        // The ID list is re-read after every insert and is only logged.
                        List<String> updatedMessagesIds = comlinkDao.getStoredMessageIds();
                        StringBuilder sb = new StringBuilder();
                        for (String uniqueId : updatedMessagesIds) {
                            sb.append(uniqueId).append(",");
                        }

                        ids = sb.toString();
                        LogHelper.verbose("ACME-EQ-COMLINK", "New Identifiers Aggregated String => " + ids);


                    } catch (EQEqualSQLException e) {
                        LogHelper.debug("ACME-EQ-COMLINK", e.toString());
                        saveFailed = true;
                    }
                }
            }
            //delete file
            if (!saveFailed) {
                ObjectCache.deleteFile(localContext, "com.v3d.vallelix.newMessages");
            }
        } else {
            LogHelper.debug("ACME-EQ-COMLINK", "No new Messages to insert in DataBase");
        }
    }
    /**
     * Broadcasting new Message
     *
     * @param newMessages new messages that have arrived
     */
    public final void broadcastNewMessages(List<EQMessage> newMessages) {
        // The list is copied into an ArrayList so it can be put into the intent extras as a
        // Serializable.
        this.broadcaster.sendBroadcast(this.context, "com.v3d.equalone.ACTION_NEW_MESSAGES",
                new ExtrasBuilder()
                        .putSerializable("com.v3d.vallelix.equalone.EXTRA_MESSAGES", new ArrayList<>(newMessages))
                        .build());
    }
}
