package app.voice.slm;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.log.LogHelper;
import app.voice3.VoLteSettingsReader;
import app.voice3.VoiceOverDataResolver;
import kpi.provider.KpiProviderService;
import voice.call.VoiceCallEvent;

/**
 * Collects the events produced periodically by its own task into an in-memory list.
 */
public class ExtraCollector implements EventSink {

    public final ArrayList<VoiceCallEvent> events;
    public final ExtraEventTask extraTask;
    /**
     * One thread, so task runs never overlap one another.
     */
    public final ScheduledExecutorService executor;
    public ScheduledFuture scheduledTask;


    public ExtraCollector(VoiceOverDataResolver voiceTypeSource, KpiProviderService kpiSource, VoLteSettingsReader preferences) {
        this.extraTask = new ExtraEventTask(voiceTypeSource,kpiSource,preferences, this);
        events = new ArrayList<>();
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    public void start(long relaunchInterval) {
        LogHelper.verbose("V3D-EQ-VOICE-SLM", "launchExtraCollect()");
        // First run comes after one full interval, not at once; a non-positive interval makes the
        // executor throw.
        scheduledTask = executor.scheduleAtFixedRate(extraTask, relaunchInterval, relaunchInterval, TimeUnit.MILLISECONDS);
    }

    public void stop() {
        if (scheduledTask != null) {
            // Interrupts a run in progress.
            scheduledTask.cancel(true);
        }
        // The collector is done once stopped; its executor thread ends with it.
        executor.shutdown();
    }

    @Override
    public void add(VoiceCallEvent event) {
        // Called from the executor thread while getEvents may be read elsewhere; access to the list
        // is guarded by the list itself.
        synchronized (events) {
            events.add(event);
        }
    }

    public ArrayList<VoiceCallEvent> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
