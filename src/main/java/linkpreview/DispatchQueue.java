/*
 * Runs a named background thread with its own Android looper and hands each message sent to it to
 * a replaceable MessageListener on that thread. The constructor starts the thread at once.
 * onLooperPrepared then builds the handler on the new thread and opens readyLatch. Every post,
 * send, remove and dispose call waits on that latch first, so callers block until the looper
 * exists. An optional IdleCallback is hooked into the looper's queue and fired whenever the queue
 * runs dry. Failures in these calls are logged with an error code instead of being thrown.
 */
package linkpreview;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.os.Process;

import com.evdedex.infra.errors.ErrorCode;

import app.logging.Logger2;
import handler.IdleCallback;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

public class DispatchQueue extends HandlerThread implements MessageQueue.IdleHandler {
    /**
     * Written once on the queue thread in onLooperPrepared. Other threads read it only after
     * readyLatch.await(), so they see the assigned handler.
     */
    public volatile Handler handler;
    /**
     * Null means no idle hook is registered, and queueIdle then tells the looper to drop this
     * object.
     */
    public IdleCallback idleListener;
    /**
     * Set only when an idle listener was given, which is why dispose checks it for null.
     */
    public MessageQueue idleQueue;
    /**
     * Has a count of one and is released by onLooperPrepared; until then every call that touches
     * handler blocks.
     */
    public CountDownLatch readyLatch;
    /**
     * Starts as the default listener and is replaced through postMessageListener; WeakHandler
     * reads it on the queue thread.
     */
    public MessageListener messageListener;

    public DispatchQueue(String threadName) {
        this(threadName, Process.THREAD_PRIORITY_DEFAULT);
    }

    public DispatchQueue(String threadName, int threadPriority) {
        this(threadName, threadPriority, (IdleCallback)null);
    }

    public DispatchQueue(String threadName, IdleCallback listener) {
        this(threadName, Process.THREAD_PRIORITY_DEFAULT, listener);
    }

    public DispatchQueue(String threadName, int threadPriority, IdleCallback listener) {
        super(threadName, threadPriority);
        this.handler = null;
        this.readyLatch = new CountDownLatch(1);
        this.messageListener = new MessageListener.DefaultMessageListener();
        this.idleListener = listener;
        // Starting the thread as the last step means messageListener, idleListener and readyLatch
        // are already assigned when onLooperPrepared reads them on the new thread.
        this.start();
    }

    private void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public boolean isRunning(){
        return this.isAlive();
    }

    public void postMessageListener(final MessageListener messageListener){
        // Applying the change as a queued task keeps it in order with messages queued ahead of it:
        // those reach the old listener, and later ones reach the new one.
        this.post(new Runnable() {
            @Override
            public void run() {
                DispatchQueue.this.setMessageListener(messageListener);
            }
        });
    }

    public void removePendingCallbacks() {
        try {
            // Removing with a null token clears every pending runnable and message on this
            // handler.
            this.readyLatch.await();
            this.handler.removeCallbacksAndMessages((Object)null);
        } catch (Exception e) {
            Logger2.instance.errorWithCode("DispatchQueue" + this.getName(), ErrorCode.ERR_00000006,
                    "Handler is not ready", e);
        }
    }

    public void dispose() {
        try {
            this.readyLatch.await();
            // Detaches this object from the looper's idle handlers before the looper is stopped.
            if (this.idleQueue != null) {
                this.idleQueue.removeIdleHandler(this);
            }

            // Quitting the looper ends the thread's loop, and pending messages are discarded
            // rather than run.
            this.handler.getLooper().quit();
            this.quit();
            Logger2.instance.debug("DispatchQueue", "dispose " + Thread.currentThread().getName());
        } catch (Exception e) {

            Logger2.instance.errorWithCode("DispatchQueue" + this.getName(), ErrorCode.ERR_00000007,
                    "Handler is not ready", e);
        }
    }

    public boolean isCurrentThread() {
        try {
            this.readyLatch.await();
            // True only when the caller runs on this queue's looper thread; an interrupted wait or
            // other failure yields false.
            return this.handler.getLooper().getThread() == Thread.currentThread();
        } catch (Exception e) {
            Logger2.instance.errorWithCode("DispatchQueue " + this.getName(), ErrorCode.ERR_00000008,
                    "Handler latch problem", e);
            return false;
        }
    }

    public void post(Runnable runnable) {
        this.postDelayed(runnable, 0L);
    }

    /**
     * delay is in milliseconds from now, as Handler.postDelayed takes it.
     */
    public void postDelayed(Runnable runnable, long delay) {
        try {
            this.readyLatch.await();
            this.handler.postDelayed(runnable, delay);
        } catch (Exception e) {

            Logger2.instance.errorWithCode("DispatchQueue" + this.getName(), ErrorCode.ERR_00000003,
                    "Handler is not ready", e);
        }
    }

    public boolean removeMessages(int what) {
        try {
            this.readyLatch.await();
            // Returns true only when at least one message with this what code was pending and got
            // removed; a failed wait also gives false.
            if(this.handler.hasMessages(what)) {
                this.handler.removeMessages(what);
                return true;
            }
        } catch (Exception e) {

            Logger2.instance.errorWithCode("DispatchQueue" + this.getName(), ErrorCode.ERR_00000005,
                    "Handler is not ready", e);
        }
        return false;
    }

    public void removeCallbacks(Runnable runnable) {
        try {
            this.readyLatch.await();
            this.handler.removeCallbacks(runnable);
        } catch (Exception e) {

            Logger2.instance.errorWithCode("DispatchQueue" + this.getName(), ErrorCode.ERR_00000004,
                    "Handler is not ready", e);
        }
    }

    public void send(Message message) {
        this.sendDelayed(message, 0);
    }

    /**
     * delay is in milliseconds; the int is widened to long for the handler.
     */
    public void sendDelayed(Message message, int delay) {
        try {
            this.readyLatch.await();
            this.handler.sendMessageDelayed(message, delay);
        } catch (Exception e) {
            Logger2.instance.errorWithCode("DispatchQueue" + this.getName(), ErrorCode.ERR_00000002,
                    "Handler is not ready", e);
        }
    }

    @Override
    public void onLooperPrepared() {
        // Runs on the new thread, so Looper.myQueue() is this thread's own queue; the idle hook is
        // registered only when a listener was given.
        if (this.idleListener != null) {
            this.idleQueue = Looper.myQueue();
            this.idleQueue.addIdleHandler(this);
        }

        // The latch opens only after handler is assigned, so callers released by await never see
        // it null.
        this.handler = new WeakHandler(this.getLooper(), this);
        this.readyLatch.countDown();
    }

    /**
     * Called on the queue thread each time no message is due; returning true keeps the hook
     * registered, false removes it.
     */
    public boolean queueIdle() {
        if (this.idleListener != null) {
            this.idleListener.queueIdle();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Holds its DispatchQueue weakly, so pending messages do not keep the queue object reachable;
     * once it is collected, messages are dropped.
     */
    public static class WeakHandler extends Handler {
        public final WeakReference<DispatchQueue> ownerRef;

        public WeakHandler(Looper looper, DispatchQueue owner) {
            super(looper);
            this.ownerRef = new WeakReference<>(owner);
        }

        public void handleMessage(Message msg) {
            DispatchQueue owner = this.ownerRef.get();
            if(owner != null) {
                // Delivers on the looper thread to whichever listener is current at dispatch time.
                owner.messageListener.onMessage(msg);
            }

        }
    }
}
