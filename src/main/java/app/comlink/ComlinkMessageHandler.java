/*
 * Turns events on comlink messages stored in a ComlinkKpiDao into receipt KPIs. onMessageOpened
 * looks the opened message up by id and, when it is found, builds a fresh SLM KPI that carries the
 * stored part and passes it to sendRead. sendRead and sendAck set the read status and call
 * sendReceipt, which tags the KPI as READ or ACK, updates the store for READ only, and posts the
 * KPI through the registry.
 */
package app.comlink;

import android.os.Bundle;

import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.message.EQMessage;
import com.v3d.zalveren.external.manager.message.EQMessageStatus;
import com.v3d.zalveren.internal.exception.EQEqualSQLException;
import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;
import com.v3d.zalveren.internal.kpi.part.EQComlinkKpiPart;

import java.util.List;

import app.agent2.ManagerRegistry;
import data.messages.ComlinkKpiDao;
import app.kpi.dispatch.KpiPoster;
import app.log.LogHelper;
import app.request2.KpiRequest;

public class ComlinkMessageHandler {

	public final ComlinkKpiDao kpiStore;
	public final ManagerRegistry dispatcher;

	public ComlinkMessageHandler(ComlinkKpiDao kpiStore, ManagerRegistry dispatcher) {
		this.kpiStore = kpiStore;
		this.dispatcher = dispatcher;
	}

	public void onMessageOpened(EQMessage message) {

		try {
			// Messages unknown to the store are ignored, and a database failure here is logged,
			// not thrown to the caller.
			EQComlinkKpi komlinkKpi = kpiStore.getMessage(message.getMessageId());
			if (komlinkKpi != null) {
				long now = System.currentTimeMillis();

				EQComlinkKpi receiptKpi = new EQComlinkKpi(EQServiceMode.SLM);
				// Scenario and session ids both take the current time in milliseconds, so each
				// receipt gets its own ids.
				receiptKpi.setScenarioId(now);
				receiptKpi.setSessionId(now);

				receiptKpi.setComlinkKpiPart(komlinkKpi.getComlinkKpiPart());
				sendRead(receiptKpi);

			}
		} catch (EQEqualSQLException e) {
			LogHelper.error("ACME-EQ-COMLINK", e.getMessage());
		}
	}

	public final void sendReceipt(EQComlinkKpi kpi, int readState) {
		kpi.getComlinkKpiPart().setMessageID(kpi.getComlinkKpiPart().getMessageID());

		LogHelper.debug("ACME-EQ-COMLINK", "send Token for message ID = " + kpi.getMessageId() + ", status = " + readState);

		// Any nonzero readState takes the READ branch, with reception status 200 and a store
		// update; zero gives an ACK with status 100 and leaves the store untouched. A failed
		// update is only logged, and the receipt is still posted.
		if (readState != 0) {
			kpi.getComlinkKpiPart().setReceiptType("READ");
			kpi.getComlinkKpiPart().setReceptionKPIStatus(200);
			kpi.getComlinkKpiPart().setReadStatus(EQMessageStatus.MESSAGE_READ_STATUS.getKey());
			try {
				kpiStore.updateMessage(kpi);
			} catch (EQEqualSQLException e) {
				LogHelper.warn("ACME-EQ-COMLINK", e.toString());
			}
		} else {
			kpi.getComlinkKpiPart().setReceiptType("ACK");
			kpi.getComlinkKpiPart().setReceptionKPIStatus(100);
		}

		Bundle sendBundle = new Bundle();
		sendBundle.putSerializable("isResult", false);
		KpiPoster.postEnvelope(new KpiRequest(kpi, sendBundle), dispatcher);

	}

	public void sendAck(EQComlinkKpi message) {
		LogHelper.verbose("ACME-EQ-COMLINK", "sendAckMessage()");
		EQComlinkKpiPart kpi = message.getComlinkKpiPart();

		if (kpi != null) {
			kpi.setReadStatus(EQMessageStatus.MESSAGE_NEW_STATUS.getKey());
			sendReceipt(message, EQMessageStatus.MESSAGE_NEW_STATUS.getKey());
		} else {
			LogHelper.debug("ACME-EQ-COMLINK", "receivedMessage Message is Null");
		}
	}

	public final void sendRead(EQComlinkKpi komlinkKpi) {
		LogHelper.verbose("ACME-EQ-COMLINK", "sendReadMessage()");
		EQComlinkKpiPart receivedKpi = komlinkKpi.getComlinkKpiPart();

		// Only a part whose status is new or not-read is marked read and receipted; any other
		// status, or a missing part, just logs.
		if (receivedKpi != null &&
				(receivedKpi.getReadStatus() == EQMessageStatus.MESSAGE_NEW_STATUS.getKey() || receivedKpi.getReadStatus() == EQMessageStatus.MESSAGE_NOT_READ_STATUS.getKey())) {
			receivedKpi.setReadStatus(EQMessageStatus.MESSAGE_READ_STATUS.getKey());
			sendReceipt(komlinkKpi, EQMessageStatus.MESSAGE_READ_STATUS.getKey());
		} else {
			LogHelper.debug("ACME-EQ-COMLINK", "Opened Message is Null");
		}
	}

	public List<String> getStoredMessageIds() throws EQEqualSQLException {
		return kpiStore.getAllMessageIds();
	}

	public void storeKpi(EQComlinkKpi kpi) throws EQEqualSQLException {
		kpiStore.insertMessage(kpi);
	}
}
