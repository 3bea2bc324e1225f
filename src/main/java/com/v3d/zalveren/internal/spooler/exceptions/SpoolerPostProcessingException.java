package com.v3d.zalveren.internal.spooler.exceptions;

/**
 * Thrown when Post processing of a batch has failed.
 *
 */
public class SpoolerPostProcessingException extends Exception {
}
