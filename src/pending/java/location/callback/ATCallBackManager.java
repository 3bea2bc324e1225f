/*
 * Process-wide CallbackManager whose entries add an ATCallback to the router callback and
 * PendingIntent kept by RouterCallbackHolder.
 */
package location.callback;

import com.huawei.location.base.activity.callback.ATCallback;

public class ATCallBackManager<ATCallBackInfo> extends CallbackManager {

    public static volatile ATCallBackManager instance;

    public static final byte[] lock = new byte[0];

    /**
     * Double-checked locking: the volatile field lets the unlocked read see a fully built
     * instance, and the second check under lock stops two threads from each creating one.
     */
    public static ATCallBackManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ATCallBackManager<>();
                }
            }
        }
        return instance;
    }

    @Override
    public String getManagerName() {
        return "ATCallBackManager";
    }

    public static class ATCallbackEntry extends RouterCallbackHolder {

        public ATCallback atCallback;

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        /**
         * Entries match when their ATCallbacks are equal. Otherwise the superclass check decides,
         * which is object identity because RouterCallbackHolder does not override equals.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof ATCallbackEntry) {
                ATCallbackEntry other = (ATCallbackEntry) obj;
                if (atCallback.equals(other.atCallback)) {
                    return true;
                }
            }
            return super.equals(obj);
        }

        public ATCallback getAtCallback() {
            return atCallback;
        }

        public void setAtCallback(ATCallback atCallback) {
            this.atCallback = atCallback;
        }

    }
}
