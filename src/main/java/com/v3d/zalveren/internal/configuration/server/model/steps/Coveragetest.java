/*
 * Step subtype that adds no fields of its own; only the inherited useractivity flag applies.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

public class Coveragetest extends Step {



}
