/*
 * Names three permission kinds: photo, document and voice recording.
 */
package com.evdedex.api.sdk;

public enum PermissionType {
    PHOTO_SHARING,
    DOCUMENT_SHARING,
    VOICE_RECORDING
}
