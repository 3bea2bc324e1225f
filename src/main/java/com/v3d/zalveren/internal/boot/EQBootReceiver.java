/*
 * Turns a boot-stage broadcast into a KPI envelope. The string extra is mapped to an EQBootFlag.
 * When the full-mode kernel has a manager registry and the expected status, a KPI built from that
 * flag and the registry's KPI provider is posted through the registry. Unknown flags and null
 * references are swallowed, so nothing is sent in those cases.
 */
package com.v3d.zalveren.internal.boot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.kernel.KpiBuilder;

import app.agent2.ManagerRegistry;

import app.kpi.dispatch.KpiPoster;

import app.log.LogHelper;

import app.request2.KpiRequest;

import com.v3d.zalveren.internal.enums.EQBootFlag;
import com.v3d.zalveren.internal.kernel.KernelMode;

import kernel.Kernel;
import kernel.KernelManager;

/**
 * Boot receiver for the different stage from application
 */
public class EQBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogHelper.verbose("V3D-EQ-BOOTMESSAGE-BR", "onReceive Boot Message Broadcast");
        String lFlag = intent.getStringExtra("EXTRA_BOOTMESSAGE_FLAG");

        if (lFlag != null) {
            try {
                // valueOf is case-sensitive and throws IllegalArgumentException for any name that
                // matches no constant, which the first catch absorbs.
                EQBootFlag lFlagMessage = EQBootFlag.valueOf(lFlag);
                // If the kernel is null, getManagerRegistry throws NullPointerException, which the
                // second catch absorbs.
                Kernel kernel = KernelManager.getInstance().getKernel(KernelMode.FULL);
                ManagerRegistry registry = kernel.getManagerRegistry();
                // boot messages are only generated while the kernel reports status 40
                if (kernel.getInternalStatus() == 40 && registry != null) {
                    Bundle b = new Bundle();
                    // The envelope's extra data marks this KPI with isResult set to false.
                    b.putSerializable("isResult", Boolean.FALSE);

                    KpiRequest kpiRequest = new KpiRequest(
                            KpiBuilder.getInstance().createWelraTor(lFlagMessage, registry.getKpiProvider()), b);
                    KpiPoster.postEnvelope(kpiRequest, registry);
                    LogHelper.verbose("V3D-EQ-BOOTMESSAGE-BR", "generate boot message (" + lFlagMessage.getCode() + ")");
                }
            } catch (IllegalArgumentException ignored) {
                /* Flag not recognized do nothing */
            } catch (NullPointerException ignored) {
                /* do nothing */
            }
        }
    }
}
