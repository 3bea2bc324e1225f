/*
 * Records voice notes from the microphone into a voice folder under the app's files directory, and
 * plays audio files back one at a time. Recording and playback both pause other apps' music with
 * media key events and resume it afterwards, sharing the externalAudioPaused flag. A recording
 * runs from startRecording to stopRecording or cancelAndDeleteRecording, and the recorder and
 * recordingFile fields hold that single session. Playback keeps one AudioPlayer in the player
 * field, and the listeners map, keyed by track id, lets the asynchronous prepare and completion
 * callbacks reach the caller. cleanupPlayback tears all of this down, including the headset-unplug
 * receiver that is registered once playback starts.
 */
package com.evdedex.infra.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.evdedex.infra.Infra;
import com.evdedex.infra.messaging_ui.uicomponents.AmsEnterMessage;

import sdk.common.infra.ResultCallback;
import sdk.common.infra.audio.AudioHelper;
import sdk.common.infra.log.Logger;
import sdk.common.infra.util.ActionReceiver;
import sdk.common.infra.util.FileNames;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import t.h.f.a;
import t.w.p0;

// a class to handle audio recording and playback
public class LPAudioUtils {
    private static final String TAG = "LPAudioUtils";

	public enum LPRecorderStatus {
		PermissionDenied, Failed, Started, Finished
	}
    /**
     * Set by startRecording and cleared by stopRecording; both this and recorder must be non-null
     * for a stop to report success.
     */
    public File recordingFile;
    public MediaRecorder recorder;
    public final File filesDir;
    public AudioManager audioManager;
    /**
     * True only when pauseExternalAudio found music playing and paused it; only pauseExternalAudio
     * recomputes it.
     */
    public boolean externalAudioPaused;

    /**
     * The single current player; it is replaced when a different file is started and nulled by
     * cleanupPlayback.
     */
    public AudioPlayer player;

    public interface PlaybackListener {
        public void notifyStarted(String filePath, int duration);
        public void notifyCompleted(boolean done, String filePath);
    }

    public interface RecordingCallback {

    }

    /**
     * Playback listeners keyed by track id; a second startPlayback with the same id replaces the
     * earlier listener.
     */
    public final HashMap<String, PlaybackListener> listeners;

    public LPAudioUtils() {
        // the sound pool is built but not kept
        new SoundPool.Builder().setMaxStreams(5).build();
        listeners = new HashMap<>();
        // Infra.instance must already hold an application context when this is constructed.
        filesDir = Infra.instance.mAppContext.getFilesDir();
        audioHelper = new AudioHelper();
        audioManager = (AudioManager) Infra.instance.mAppContext.getSystemService(Context.AUDIO_SERVICE);
        externalAudioPaused = false;
    }

    // start recording with maximum value
    public LPRecorderStatus startRecording(String recodingFileNameWithoutExtension, int timeoutInMs, final RecordingCallback callback) {
        Logger.debug(TAG, "startRecording: start recording with max duration (ms) : " + timeoutInMs);

        // If the RECORD_AUDIO check returns non-zero, PermissionDenied is returned before any
        // recorder or file field changes.
        if (a.a(Infra.instance.mAppContext, "android.permission.RECORD_AUDIO") != 0) {
            return LPRecorderStatus.PermissionDenied;
        }

        LPRecorderStatus status = LPRecorderStatus.Failed;
        // The name is used as given, inside the folder returned by getVoiceFolder.
        recordingFile = new File(getVoiceFolder(), recodingFileNameWithoutExtension);
        if (recorder != null) {
            // Any earlier recorder is released so that only one holds the microphone.
            recorder.release();
        }
        recorder = new MediaRecorder();
        recorder.setAudioChannels(1);
        // configure the recorder settings and start recording
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder requires the source to be set before the output format and the encoder
        // after it, so these calls must keep this order.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioSamplingRate(16000);
        if (recorder != null) {
            recorder.setOutputFile(recordingFile.getPath());
            // Example: a timeoutInMs of 60000 makes the recorder raise MAX_DURATION_REACHED after
            // one minute; onInfo below then stops the recording and passes the path, or null on
            // error, to the callback.
            recorder.setMaxDuration(timeoutInMs);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {

                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        Logger.debug(TAG, "onInfo: maximum recoding time reached. Stop the recording and call the callback");
                        stopRecording(new ResultCallback<String, Exception>() {
                            @Override
                            public void onSuccess(String value) {
                                if (callback != null) {
                                    ((AmsEnterMessage.VoiceRecordingCallback) callback).onRecordingFinished(value);
                                }
                            }

                            @Override
                            public void onError(Exception e) {
                                if (callback != null) {
                                    ((AmsEnterMessage.VoiceRecordingCallback) callback).onRecordingFinished(null);
                                }
                            }
                        });
                    }
                }
            });
            try {
                // External audio is paused before prepare, so it is resumed again if prepare or
                // start throws.
                pauseExternalAudio();
                recorder.prepare();
                recorder.start();
                status = LPRecorderStatus.Started;
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.error(TAG, "failed to stop audio record");
                // The failed recorder is dropped, so a later stopRecording reports an error
                // instead of trying to stop it.
                recorder.release();
                recorder = null;
                resumeExternalAudio();
                status = LPRecorderStatus.Failed;
            }
        } else {
            status = LPRecorderStatus.Failed;
        }

        // Only a recording that actually started is passed on to p0.g.
        if (status == LPRecorderStatus.Started) {
            p0.g("AUDIO_RECORDING_STARTED_BROADCAST");
        }
        return status;
    }

    public void stopRecording(ResultCallback<String, Exception> callback) {
        Logger.debug(TAG, "stopRecording: stop recording");
        // Without an active session the callback gets an error and no state changes.
        if (recordingFile == null || recorder == null) {
            if (callback != null) {
                callback.onError(new Exception("missing recorded file"));
            }
            return;
        }
        if (recordingFile != null && recorder != null) {
            // The path is read here because the finally block below clears recordingFile.
            String path = recordingFile.getPath();
            Logger.debug(TAG, "stopRecording: recording file path: " + path);
            try {
                // stop throws a RuntimeException when nothing was recorded; the callback then
                // gets the error, and the fields are still cleared in finally.
                try {
                    recorder.stop();
                } finally {
                    recorder.release();
                    resumeExternalAudio();
                }
                if (callback != null) {
                    callback.onSuccess(path);
                }
                p0.g("AUDIO_RECORDING_STOPPED_BROADCAST");

            } catch (RuntimeException e) {
                Logger.error(TAG, "failed to stop audio record");
                if (callback != null) {
                    callback.onError(e);
                }
            } finally {
                // Both fields are cleared whatever the outcome, so a second stop reports a missing
                // recorded file.
                recorder = null;
                recordingFile = null;
            }
        } else {
            if (callback != null) {
                callback.onError(new Exception("missing recorded file"));
            }
        }

    }

    /**
     * audio helper that is notified when the audio output becomes noisy (e.g. headset unplugged)
     */
    public AudioHelper audioHelper;


    public ActionReceiver noisyListener = new ActionReceiver() {
        @Override
        public void onActionReceived() {
            // When the output becomes noisy, the helper is told first, then playback is torn down,
            // which also unregisters this receiver.
            audioHelper.onBecomingNoisy();
            stopPlayback();
        }
    };

    public final void pauseExternalAudio() {
        // A pause key is dispatched as a down then up pair, the same as one media button press.
        if (audioManager.isMusicActive()) {
            externalAudioPaused = true;
            Logger.debug(TAG, "pauseExternalAudio: other audio is playing. Pausing it...");
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PAUSE);
            audioManager.dispatchMediaKeyEvent(event);
            event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PAUSE);
            audioManager.dispatchMediaKeyEvent(event);
        } else {
            externalAudioPaused = false;
        }
    }

    public final void resumeExternalAudio() {
        // Only plays again what this class paused, so music the user had already stopped stays
        // stopped.
        if (externalAudioPaused) {
            Logger.debug(TAG, "continueExternalAudio: Replaying other audi");
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY);
            audioManager.dispatchMediaKeyEvent(event);
            event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY);
            audioManager.dispatchMediaKeyEvent(event);
        }
    }

    /**
     * Stops recording and deletes the file afterwards.
     */
    public void cancelAndDeleteRecording(final ResultCallback<Boolean, Exception> callback) {
        Logger.debug(TAG, "cancelAndDeleteRecording: canceling the recording");
        stopRecording(new ResultCallback<String, Exception>() {
            @Override
            public void onSuccess(String value) {
                // stopRecording has already resumed on success; this repeats it, driven by the
                // same flag.
                resumeExternalAudio();
                // value is the recording path that stopRecording read before clearing its fields.
                File f = new File(value);
                boolean deleted = f.delete();
                Logger.debug(TAG, "onSuccess: file " + value + (deleted ? " deleted" : " not deleted"));
                // The callback is told whether deletion succeeded.
                if (callback != null) {
                    callback.onSuccess(deleted);
                }
            }

            @Override
            public void onError(Exception e) {
                resumeExternalAudio();
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }

    public void startPlayback(final String filePath, String trackId, PlaybackListener listener) {
        // Without a listener nothing happens, not even stopping the current playback.
        if (listener == null) {
            return;
        }
        if (player != null) {
            // The same file is already playing, so there is nothing to do.
            if (player.matchesPath(filePath)) {
                return;
            }
            // The same file is loaded but paused: it resumes and reports started again with the
            // full duration. Example: with "/v/a.m4a" paused, startPlayback("/v/a.m4a") lands here
            // because matchesPath returned false.
            if (player.filePath.equals(filePath)) {
                pauseExternalAudio();
                player.start();
                listener.notifyStarted(filePath, player.getDuration());
                return;
            }
            // A different file is playing. Stop it and start this one
            PlaybackListener oldListener = listeners.get(player.trackId);
            String oldPath = player.filePath;
            cleanupPlayback();
            if (oldListener != null) {
                oldListener.notifyCompleted(false, oldPath);
            }
        }

        if (TextUtils.isEmpty(filePath)) {
            listener.notifyCompleted(false, filePath);
            return;
        }
        if (player != null) {
            if (player.isPlaying()) {
                return;
            }
            if (player.matchesPath(filePath)) {
                player.start();
                return;
            }
            listener.notifyCompleted(false, filePath);
            return;
        }

        // A missing file notifies the listener that playback did not complete.
        if (!new File(filePath).exists()) {
            listener.notifyCompleted(false, filePath);
            return;
        }

        // Registered before prepare so that onPrepared and onCompletion can find it by track id.
        listeners.put(trackId, listener);
        MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // Other player types are ignored, since only AudioPlayer carries a track id and a
                // path.
                if (!(mp instanceof AudioPlayer)) {
                    return;
                }
                AudioPlayer ap = (AudioPlayer) mp;
                PlaybackListener listener = listeners.remove(ap.trackId);
                String filePath = ap.filePath;
                // A completion from a player that has since been replaced does not tear down the
                // current one, but its listener is still notified.
                if (ap == player) {
                    cleanupPlayback();
                    filePath = ap.filePath;
                    Logger.debug(TAG, "Playback completed: " + filePath);
                }
                if (listener != null) {
                    listener.notifyCompleted(true, filePath);
                }
            }
        };

        if (player != null) {
            player.release();
        }
        // Each file gets a new player that carries trackId and filePath for the callbacks.
        player = new AudioPlayer(trackId, filePath);
        player.setOnCompletionListener(completionListener);

        if (player == null) {
            return;
        }

        try {
            player.setDataSource(filePath);
            // Preparation runs asynchronously; nothing plays until onPrepared runs.
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // A player that was replaced before its prepare finished is ignored here.
                    if (player != mp) {
                        return;
                    }
                    pauseExternalAudio();
                    player.start();
                    Logger.debug(TAG, "onPrepared: Registering to detect unplugged headset");
                    IntentFilter filter = new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
                    // The receiver is registered only after start, which is why cleanupPlayback
                    // tolerates one that was never registered.
                    Infra.instance.mAppContext.registerReceiver(noisyListener, filter);

                    // Notify the listener that playback started, with its duration
                    PlaybackListener pl = listeners.get(player.trackId);
                    if (pl != null) {
                        pl.notifyStarted(filePath, mp.getDuration());
                    }
                }
            });
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // If setDataSource fails, the state is rolled back and the listener is told playback
            // did not complete.
            listeners.remove(trackId);
            player.release();
            player = null;
            listener.notifyCompleted(false, filePath);
        }
    }

    public final void cleanupPlayback() {
        // The field is nulled first, so callbacks fired during stop or release see no current
        // player.
        AudioPlayer player = this.player;
        this.player = null;
        if (player != null) {
            player.stop();
            player.release();
            resumeExternalAudio();
            try {
                // unregisterReceiver throws IllegalArgumentException when onPrepared never ran,
                // for example when a file is cleaned up while still preparing.
                Infra.instance.mAppContext.unregisterReceiver(noisyListener);
            } catch (IllegalArgumentException e) {
                Logger.warn(TAG, "cleanupPlayback: receiver is not registered");
            }
            // Removing the listener means later callbacks for this track find nothing to notify.
            listeners.remove(player.trackId);
        }
    }

    public int getPlaybackPosition() {
        if (player == null) {
            return 0;
        }

        // Paused or stopped playback reports 0, not the position where it stopped.
        if (player.isPlaying()) {
            return player.getCurrentPosition();
        }
        return 0;
    }

    public void stopPlayback() {
        if (player != null) {
            cleanupPlayback();
        }
    }

    public String saveByteArrayToDisk(byte[] bytes) {
        // The name is a generated base plus ".m4a" inside the voice folder. Returns the absolute
        // path, or null if opening, writing or closing fails.
        File f = new File(getVoiceFolder(), FileNames.generate() + ".m4a");
        Logger.debug(TAG, "saveByteArrayToDisk: filePath: " + f.getAbsolutePath());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            fos.write(bytes);
        } catch (FileNotFoundException e) {
            Logger.exception("saveByteArrayToDisk: File not found", null, e);
            return null;
        } catch (IOException ex) {
            // A write failure is logged and no path is returned.
            Logger.exception(TAG, null, ex);
            return null;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    Logger.exception("saveByteArrayToDisk: error closing file", null, e);
                    // Even when all bytes were written, a failure to close returns null.
                    return null;
                }
            }
        }

        Logger.debug(TAG, "saveByteArrayToDisk: file absolute path: " + f.getAbsolutePath());

        return f.getAbsolutePath();
    }

    // create the folder if not exists for audio recording files
    public String getVoiceFolder() {
        // The folder is created on demand; null is returned only when it is missing and mkdirs
        // fails.
        File f = new File(filesDir + "/voice/");
        if (!f.exists() && !f.mkdirs()) {
            Logger.error(TAG, "getVoiceFolder: Image folder could not be created");
            return null;
        } else {
            return f.getPath();
        }
    }

	public static void deleteRecursive(File fileOrDirectory) {
		// Children are deleted first because File.delete fails on a non-empty directory.
		if (fileOrDirectory.isDirectory()) {
			Logger.debug(TAG, "deleteRecursive: deleting directory: " + fileOrDirectory.getAbsolutePath());
			for (File child : fileOrDirectory.listFiles()) {
				Logger.debug(TAG, "deleteRecursive: deleting file: " + child.getAbsolutePath());
			    deleteRecursive(child);
            }
		}
		fileOrDirectory.delete();
	}

	public void deleteVoiceFolder() {
		// Removes the folder and every recording in it; getVoiceFolder first recreates the folder
		// if it is missing.
		File voiceDir = new File(getVoiceFolder());
		Logger.debug(TAG, "deleteVoiceFolder: Trying to delete the voice folder: " + voiceDir.getAbsolutePath());
		deleteRecursive(voiceDir);
	}

    public class AudioPlayer extends MediaPlayer {
        /**
         * trackId and filePath let callbacks that receive only the MediaPlayer find the matching
         * listener and path.
         */
        public final String trackId;
        public final String filePath;

        public AudioPlayer(String trackId, String filePath) {
            super();
            this.trackId = trackId;
            this.filePath = filePath;
        }

        public boolean matchesPath(String path) {
            // True only while playing a non-empty path equal to filePath; for example, when paused
            // on "/v/a.m4a", matchesPath("/v/a.m4a") is false.
            if (!isPlaying()) {
                return false;
            }
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            if (path.equals(filePath)) {
                return true;
            }
            return false;
        }
    }
}
