/*
 * Sends each SDK entry point to the one MessagingUiDelegate held by the shared instance. init and
 * initForLogout create that delegate on first use; createFragment, getDelegate and requestAgent
 * rely on one of those having run first, since they use the field directly. isReady combines
 * delegate presence with the locator's own initialized flag.
 */
package messaging3;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.PushUnregisterType;
import com.evdedex.infra.LPAuthenticationParams;

import listener.LogOutCallback;

/*
    Lazily created singleton that holds the messaging UI delegate.
 */
public class SdkManager {

    public static SdkManager instance = null;
    public MessagingUiDelegate delegate;

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }

        return instance;
    }

    /**
     * Synchronized on the manager, so two concurrent init calls cannot both see a null delegate
     * and create separate ones.
     */
    public synchronized void init(Context context, SdkConfig config) {
        ensureDelegate();

        delegate.init(context, config);
    }

    /**
     * Creates the delegate only once; later calls keep the existing one and its accountId.
     */
    public final void ensureDelegate() {
        if (delegate == null) {
            this.delegate = new MessagingUiDelegate();
        }
    }

    public void initForLogout(Context context, SdkConfig sdkConfig, boolean logoutMode, PushUnregisterType logoutConfig, LogOutCallback callback) {
        ensureDelegate();

        delegate.initForLogout(context, sdkConfig, logoutMode, logoutConfig, callback);
    }

    public Fragment createFragment(String accountId, LPAuthenticationParams authenticationParams, ConversationViewParams conversationViewParams) {
        return delegate.createConversationFragment(accountId, authenticationParams, conversationViewParams);
    }

    public MessagingUiDelegate getDelegate() {
        return delegate;
    }

    /**
     * False until a delegate exists and the ServiceLocator reports itself initialized.
     */
    public boolean isReady() {
        return (delegate != null && delegate.isInitialized());
    }

    public void requestAgent(String brandId) {
        delegate.requestAgentData(brandId);
    }
}
