package com.v3d.zalveren.internal.configuration.server.model.slm;

// ---------------- Mms SLM ---------------------------
public class SlmMms extends Slm {

}
