package com.orange.coreapps.service;

/**
 * Spice Service used to preload cached data.
 */
public class CorePreLoaderSpiceService extends CoreSpiceService {
}
