/*
 * Supplies an HACapability whose onEvent discards its arguments, so callbacks through this
 * capability have no effect.
 */
package ucs.net;

import android.content.Context;

import app.builder.ParamsBuildable;

import com.huawei.wisesecurity.ucs.credential.outer.HACapability;

public class HaEventListener implements HACapability {
    @Override
    public void onEvent(Context context, String s, ParamsBuildable paramsBuildable) {
        // Events are ignored.
    }
}
