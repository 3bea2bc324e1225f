/*
 * Callbacks for the outcomes of a message request: the received messages, a technical or
 * functional error, or no update.
 */
package app.comlink;

import com.v3d.zalveren.external.manager.message.EQMessage;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import java.util.List;

public interface MessageListener {
	void onMessagesReceived(List<EQMessage> messages);

	void onTechnicalError(EQTechnicalException exception);

	void onFunctionalError(EQFunctionalException exception);

	void onNoUpdate();

}
