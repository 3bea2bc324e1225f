/*
 * Singleton whose only instance is a DefaultConfig created when the class loads; waitForFinish
 * takes a listener with a single onFinish callback.
 */
package app.config8;

import sdk.DefaultConfig;

public abstract class SessionFlusher
{
    public static final SessionFlusher instance = new DefaultConfig();

    public interface OnFinishListener {
        void onFinish();
    }

    public static SessionFlusher getInstance() { return instance; }

    public abstract void waitForFinish(OnFinishListener onFinishListener);

}
