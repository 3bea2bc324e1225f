/*
 * Callback that receives the public IP model once a collection finishes.
 */
package ip.collect;

import com.v3d.zalveren.internal.utils.ip.IpModel;

public interface IpCollectListener
{
    void onCollectIsDone(IpModel result);
}
