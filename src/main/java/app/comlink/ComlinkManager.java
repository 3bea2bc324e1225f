/*
 * Exposes comlink messaging as a service named MESSAGE. An opened message is passed to a
 * ComlinkMessageHandler, which sends its read receipt, and a registered listener is forwarded to
 * scheduler.sendMessages with a true flag. The handler's DAO comes from the CacheManager
 * singleton, which must be usable when this manager is constructed.
 */
package app.comlink;

import android.content.Context;

import com.v3d.zalveren.external.manager.message.EQMessage;
import com.v3d.zalveren.internal.provider.EQKpiEvents;

import app.agent2.ManagerRegistry;
import app.agent2.MessageSender;
import app.cache2.CacheManager;
import service.BaseService;

import vallelix.config.state.ModeState;

public class ComlinkManager extends BaseService<ModeState> implements MessageSender {

	public final ComlinkMessageHandler messageHandler;
	public final messaging2.MessageSender scheduler;

	public ComlinkManager(Context context, ModeState config, messaging2.MessageSender scheduler, ManagerRegistry dispatcher) {
		super(context, config);
		this.scheduler = scheduler;
		messageHandler = new ComlinkMessageHandler(CacheManager.getInstance().getPrimaryCubes().getComlinkKpiDao(), dispatcher);
	}

	@Override
	public String getName() {
		return "MESSAGE";
	}

	@Override
	public void start() {

	}

	@Override
	public void stop(EQKpiEvents event) {
	}


	@Override
	public void sendMessage(EQMessage message) throws IllegalArgumentException {
		messageHandler.onMessageOpened(message);
	}

	@Override
	public void registerHandler(MessageListener handler) throws IllegalArgumentException {
		scheduler.sendMessages(true, handler);
	}

}
