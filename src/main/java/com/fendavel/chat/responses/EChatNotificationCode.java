/*
 * Chat notification codes, each with a notifiable flag fixed in its constructor. It is true for
 * operator, manager, transfer, upload, help-suggestion, co-browsing and video events. It is false
 * for user events, dialog end, error, timeout and the automatic survey.
 */
package com.fendavel.chat.responses;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public enum EChatNotificationCode {

    OperatorDisconnected(true)
    , OperatorConnected(true)
    , OperatorBusy(true)
    , OnOperatorCloseDialog(true)
    , OnUserCloseDialog(false)
    , DialogFinished(false)
    , Error(false)
    , TimeOut(false)
    , UserLeft(false)
    , OperatorWritingStatus(true)
    , UserWritingStatus(false)
    , OperatorSendSurvey(true)
    , DialogTransferredManually(true)
    , DialogTransferredAutomatically(true)
    , OnManagerCloseDialog(true)
    , OnCoBrowsingRequest(true)
    , OnCoBrowsingStart(true)
    , UploadRequest(true)
    , AutomaticSurvey(false)
    , OnMonitoredDialogSuggestHelp(true)
	, OnCoBrowsingEnd(true)
	, OnVideoChatRequest(true), OnVideoChatStart(true), OnVideoChatEnd(true);

    private final static Logger logger = LoggerFactory.getLogger(EChatNotificationCode.class);

    private final boolean notifiable;

    EChatNotificationCode(final boolean _notifiable) {
        this.notifiable = _notifiable;
    }

}
