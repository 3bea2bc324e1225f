/*
 * NetworkKit init callback that ignores the client passed to its constructor.
 */
package ucs.net;

import com.huawei.hms.network.NetworkKit;

public class InitCallback extends NetworkKit.Callback {
    public InitCallback(RemoteRestClient remoteRestClient) {
    }
}
