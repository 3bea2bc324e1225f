/*
 * Receives one scan's outcome; failure reasons may be null.
 */
package net.zennora;

public interface ScanCallback {
  void onScanComplete();
  void onScanFailed(String reason);
}
