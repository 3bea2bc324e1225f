package com.orange.labs.mrusagequality.model;

/**
 * Same fields as GarsaVio; a distinct type for the "speedtest" key.
 */
public class Speedtest extends GarsaVio {}
