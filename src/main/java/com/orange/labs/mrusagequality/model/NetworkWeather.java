package com.orange.labs.mrusagequality.model;

/**
 * Same fields as GarsaVio; a distinct type for the "network_weather" key.
 */
public class NetworkWeather extends GarsaVio {}
