/*
 * Receives voice call events produced by a task such as ExtraEventTask.
 */
package app.voice.slm;

import voice.call.VoiceCallEvent;

public interface EventSink {
    void add(VoiceCallEvent event);
}
