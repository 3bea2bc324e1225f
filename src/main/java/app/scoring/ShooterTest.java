/*
 * Runs one socket test on its own thread: run() starts the SocketTaskGroup while an
 * MScoreCollector gathers KPI records alongside it. Score data callbacks are forwarded to the
 * ResultListener as progress. When the sockets report done, the collector is stopped and its
 * records are taken. The ResultProcessor then turns them into a ShooterEvviLin on the Handler's
 * looper and passes it to onFinished with the abort flag. abort() sets a shared AtomicBoolean once
 * and stops collection and sockets; that flag later shapes the termination.
 */
package app.scoring;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.v3d.android.library.gateway.model.GatewayDataFetcherConfiguration;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.kpi.rawdata.MScoreRawData;
import com.v3d.zalveren.internal.scenario.step.shooter.results.ShooterResultClient;
import com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketSummary;

import anonymous.AnonymousConfig;
import app.kpi2.ProtocolResultParser;
import app.kpi2.RcaComputer;
import app.kpi2.ShooterKpiBuilder;
import app.log.LogHelper;
import app.mscore.MScoreCollector;
import app.mscore.ScoreListener;
import gateway.kpi.GatewayKpiBuilder;
import kpi.export.KpiRecord;
import kpi.export.KpiSampleFactory;
import kpi.provider.KpiProviderService;
import shooter.termination.ResultTerminationMapper;
import shooter.termination.SocketTerminationMapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ShooterTest extends Thread implements ShooterCallback, ScoreListener {
  public final ShooterConfig config;
  public final ResultListener listener;
  public final ScoringSession session;
  public final ShooterResultClient resultCollector;
  public final SocketTaskGroup socketManager;
  public final MScoreCollector dataFetcher;
  public final ShooterKpiBuilder scoreFetcher;
  public final ResultTerminationMapper errorFactory;
  public final SocketTerminationMapper statusChecker;
  public final ProtocolResultParser resultFactory;
  public final ResultProcessor resultProcessor;
  public final Handler handler;
  /**
   * Set only by abort. It is read in onSocketsDone and passed to ResultProcessor so its
   * termination mappers see the abort.
   */
  public final AtomicBoolean aborted = new AtomicBoolean(false);
  public long startTime;


  @Override
  public void stopDataFetch() {

    dataFetcher.startCollection();
  }

  @Override
  public void onComplete() {

    socketManager.stopAll();
  }

  public ShooterTest(
          Context ctx,
          final ShooterConfig config,
          ScoringSession session, boolean allowAutoCause,
          AnonymousConfig anonymousConfig,
          KpiProviderService kpiSampleProvider,
          GatewayKpiBuilder gatewayInfoBuilder,
          long startTime,
          Looper looper,
          EQServiceMode eqServiceMode,
          ResultListener listener,
          Set<Integer> scoreIds,
          boolean enableWifiScan,
          ResultProcessor resultProcessor,
          List<GatewayDataFetcherConfiguration> gatewayConfigs
  ) {
    this.config = config;
    this.listener = listener;
    this.session = session;
    this.startTime = startTime;
    this.resultProcessor = resultProcessor;
    resultCollector = new ShooterResultClient();
    // The session id becomes the socket group's string id. Socket count, direction and volume come
    // from the config's parsed map.
    socketManager = new SocketTaskGroup(this, config.getSocketCount(), String.valueOf(session.getSessionId()), config.getDirection(), config.getVolume());
    dataFetcher = new MScoreCollector(ctx, this, socketManager, new KpiSampleFactory(kpiSampleProvider, gatewayInfoBuilder), config, scoreIds, gatewayConfigs, enableWifiScan);
    scoreFetcher = new ShooterKpiBuilder(config, session.getKpiContext(), session.getKpiSettings(), anonymousConfig, allowAutoCause);
    errorFactory = new ResultTerminationMapper();
    statusChecker = new SocketTerminationMapper(eqServiceMode);
    resultFactory = new ProtocolResultParser();
    // onSocketsDone posts result building to this looper, so computeData's network call runs on
    // the looper's thread, not the socket callback's.
    this.handler = new Handler(looper);
    new RcaComputer(config);
  }

  public void abort(String reason) {

    // compareAndSet lets only the first abort stop the collector and sockets; later calls just
    // log.
    if (aborted.compareAndSet(false, true)) {
      dataFetcher.stopAndGetResults();
      socketManager.stopAll();
    } else {
      LogHelper.info("V3D-EQ-HTTP-SSM", "Shooter test already aborted");
    }
  }

  public final void startSockets() {

    LogHelper.info("V3D-EQ-HTTP-SSM", "start all sockets");
    socketManager.startAll();
  }

  @Override
  public void onScoreData(int startedSockets, int downloadBits, MScoreRawData segmentation) {
    listener.onProgress(startedSockets, downloadBits, segmentation);
  }

  @Override
  public void onSocketsDone(final ShooterSocketSummary summary) {
    // Sends fixed progress values before the final result is built.
    listener.onProgress(100, 350, null);
    // After an abort, both the graceful stop request and the extra log wait are skipped.
    if (!aborted.get()) {
      dataFetcher.requestStop();
      // logsextratime is slept in milliseconds and blocks this callback's thread; an interrupt
      // only ends the wait early and is logged.
      if (config.getLogsExtraTime() > 0){
        try {
          Thread.sleep(config.getLogsExtraTime());
        } catch (InterruptedException e) {
          LogHelper.warn("V3D-EQ-HTTP-SSM", "Failed to wait for extra logs (" + e + ")");
        }
      }
    }
    // Runs whether or not the test was aborted, so the records are always taken before the result
    // is posted.
    final ArrayList<KpiRecord> results = dataFetcher.stopAndGetResults();
    // Deliver the result on the looper's thread
    handler.post(new Runnable() {
      @Override
      public void run() {
        ShooterEvviLin result = buildResult(summary, results);
        listener.onFinished(result, aborted.get());
      }
    });
  }

  /**
   * Uses the post timeout from config and the same aborted flag, so an abort arriving after the
   * sockets finish can still change the termination.
   */
  public final ShooterEvviLin buildResult(ShooterSocketSummary summary, ArrayList<KpiRecord> results) {
    return   resultProcessor.computeData(
            summary,
            results,
            startTime, config.getPostTimeout(),
            aborted,
            resultCollector,
            statusChecker,
            scoreFetcher,
            resultFactory,
            session,
            errorFactory);
  }


  /**
   * Only starts the sockets; everything after that is driven by callbacks.
   */
  @Override
  public void run() {

    startSockets();
  }
}
