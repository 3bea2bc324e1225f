/*
 * Gives remote code an OnNewDataListener stub. Each onNewData call posts one task to the main
 * looper, and that task calls refresh on every Refreshable in mListeners at the time it runs.
 */
package app.binder;

import android.os.Handler;
import android.os.Looper;

import app.refresh.Refreshable;
import userinterfacedata.OnNewDataListener;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {

    /** Listeners */
    public final List<Refreshable> mListeners = new ArrayList<>();

    /** Main Handler */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** Callback */
    public final OnNewDataListener.Stub mCallback;

    public EventDispatcher() {
        mCallback = new OnNewDataListener.Stub() {
            @Override
            public void onNewData() {
                notifyListeners();
            }
        };
    }

    public final void notifyListeners() {
        // onNewData may run on a binder thread; posting through the handler moves every refresh
        // onto the main thread.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Refreshable listener : mListeners) {
                    listener.refresh();
                }
            }
        });
    }

}
