package com.v3d.zalveren.internal.configuration.server.model.slm;

//  ---------------- Netstat SLM ---------------------------
public class SlmNetstat extends Slm {

}
