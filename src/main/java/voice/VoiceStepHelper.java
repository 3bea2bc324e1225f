/*
 * Declares no members and has no behavior.
 */
package voice;

public final class VoiceStepHelper {
}
