package com.evdedex.messaging.background.filesharing;

import files.FileExtensions;

/**
 * The kinds of files shared in the chat, each with the broad kind the screens act on.
 */
public enum FileSharingType {
    IMAGE(CommonFileType.IMAGE),
    PDF(CommonFileType.DOCUMENT),
    DOCX(CommonFileType.DOCUMENT),
    PPTX(CommonFileType.DOCUMENT),
    XLSX(CommonFileType.DOCUMENT),
    VOICE(CommonFileType.VOICE),
    UNKNOWN(CommonFileType.UNKNOWN);

    /** The broad kind of a shared file. */
    public enum CommonFileType {
        IMAGE,
        DOCUMENT,
        VOICE,
        UNKNOWN
    }

    private final CommonFileType commonFileType;

    FileSharingType(CommonFileType commonFileType) {
        this.commonFileType = commonFileType;
    }

    public CommonFileType getCommonFileType() {
        return commonFileType;
    }

    /** The type of a file of the given extension (any case); UNKNOWN when not shared. */
    public static FileSharingType getFileTypeFromExtension(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase();
        if (FileExtensions.getImageExtensions().contains(ext)) {
            return IMAGE;
        }
        if (FileExtensions.getVoiceExtensions().contains(ext)) {
            return VOICE;
        }
        for (FileSharingType type : values()) {
            if (type.commonFileType == CommonFileType.DOCUMENT && type.name().equalsIgnoreCase(ext)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
