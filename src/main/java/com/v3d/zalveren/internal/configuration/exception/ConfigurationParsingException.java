package com.v3d.zalveren.internal.configuration.exception;

import com.v3d.zalveren.internal.exception.EQException;

/**
 * Thrown when an error occurs while parsing the configuration
 */
public class ConfigurationParsingException extends EQException {

    /**
     * The message is passed unchanged to EQException.
     */
    public ConfigurationParsingException(String pMsg) {
        super(pMsg);
    }
}
