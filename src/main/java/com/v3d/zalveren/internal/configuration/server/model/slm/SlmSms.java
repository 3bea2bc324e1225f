package com.v3d.zalveren.internal.configuration.server.model.slm;

//  ---------------- SMS SLM ---------------------------
public class SlmSms extends Slm {
}
