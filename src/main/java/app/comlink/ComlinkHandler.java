/*
 * Moves feed-load results from the loading thread to a listener on a chosen looper: sendKpis and
 * sendError wrap the payload in a Message tagged with a code, and onMessage, running on that
 * looper, casts msg.obj back and calls the matching callback.
 */
package app.comlink;

import android.os.Looper;
import android.os.Message;

import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.base.EQComlinkKpi;

import java.util.ArrayList;

import app.net2.ReferenceHandler;

public class ComlinkHandler extends ReferenceHandler<ComlinkListener> {
	private static final int MESSAGE_ERROR = 20;
	private static final int MESSAGE_KPIS = 10;

	public ComlinkHandler(ComlinkListener listener, Looper looper) {
		super(listener, looper);
	}

	@Override
	public void onMessage(ComlinkListener listener, Message msg) {
		// Any other code is ignored, and each cast holds only because the two send methods pair
		// each code with its payload type.
		switch (msg.what) {
			case MESSAGE_KPIS:
				listener.onKpisLoaded((ArrayList<EQComlinkKpi>) msg.obj);
				break;

			case MESSAGE_ERROR:
				listener.onError((EQTechnicalException) msg.obj);
				break;
			default:
				break;
		}
	}

	public void sendError(EQTechnicalException e) {
		sendMessage(obtainMessage(MESSAGE_ERROR, e));
	}

	public void sendKpis(ArrayList<EQComlinkKpi> kpis) {
		sendMessage(obtainMessage(MESSAGE_KPIS, kpis));
	}
}
