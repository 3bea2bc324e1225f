/*
 * Empty class used as the element type of ConfigurationResource's value list.
 */
package com.fendavel.common;

public class ConfigurationResource$ResourceValue {}
