package com.v3d.zalveren.internal.configuration.server.model.slm;

//  ---------------- PDP SLM ---------------------------
public class SlmPdp extends Slm {
}
