package fenravan.local.server;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.v3d.zalveren.internal.fenravan.client.FenravanServerParams;
import com.v3d.zalveren.internal.fenravan.client.operation.shooter.FenravanOperationScoring;
import com.v3d.zalveren.internal.fenravan.client.operation.shooter.FenravanOperationShooter;

import java.net.MalformedURLException;
import java.util.HashMap;

import fenravan.FenravanServerParamsImpl;
import anonymous.AnonymousConfig;
import app.agent2.ManagerRegistry;
import vallelix.config.state.ConnectionState;
import events.Subscriber;
import kpi.provider.KpiProviderService;
import kpi2.KpiReporter;

public final class FenravanOperationFactory implements FenravanServerParams {
    public final FenravanServerParamsImpl paramParser;

    public FenravanOperationFactory() {
        this.paramParser = new FenravanServerParamsImpl();
    }

    public Subscriber createOperation(Context context, ManagerRegistry params, KpiProviderService statsSink, AnonymousConfig dataStore,
                                      Looper looper, ConnectionState config, HashMap<String, String> queryParams) throws MalformedURLException {
        Subscriber operation;
        String type = queryParams.get("type");

        if (!TextUtils.isEmpty(type)) {
            switch (type) {
                case "shooter":
                    operation = new FenravanOperationShooter(
                            context,
                            paramParser.createShooterStepConfig(config, queryParams),
                            params,
                            statsSink,
                            dataStore,
                            looper);
                    break;
                case "scoring":
                    operation = new FenravanOperationScoring(
                            context,
                            paramParser.createScoringStepConfig(config, queryParams),
                            params,
                            statsSink,
                            dataStore,
                            looper);
                    break;
                default:
                    return new KpiReporter(statsSink);
            }
        }
        else {
            operation = new KpiReporter(statsSink);
        }
        return operation;
    }
}
