package com.v3d.zalveren.internal.configuration.server.model.ticket;

import com.v3d.android.library.ticket.configuration.Custom;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom fields of a ticket, by value type; built by CustomsDeserializer.
 */
public class Customs {

    private final List<Custom> mCustomInts;
    private final List<Custom> mCustomDoubles;
    private final List<Custom> mCustomStrings;

    public Customs() {
        this(new ArrayList<Custom>(), new ArrayList<Custom>(), new ArrayList<Custom>());
    }

    public Customs(List<Custom> customInts, List<Custom> customDoubles, List<Custom> customStrings) {
        mCustomInts = customInts;
        mCustomDoubles = customDoubles;
        mCustomStrings = customStrings;
    }

    public List<Custom> getCustomInts() {
        return mCustomInts;
    }

    public List<Custom> getCustomDoubles() {
        return mCustomDoubles;
    }

    public List<Custom> getCustomStrings() {
        return mCustomStrings;
    }
}
