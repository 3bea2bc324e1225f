package com.v3d.zalveren.internal.configuration.server.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of the transitions list, built by TransitionsDeserializer.
 */
public class Transitions {

    private final List<Transition> mTransitions;

    public Transitions() {
        this(new ArrayList<Transition>());
    }

    public Transitions(List<Transition> transitions) {
        mTransitions = transitions != null ? transitions : new ArrayList<Transition>();
    }

    public List<Transition> getTransitionsList() {
        return mTransitions;
    }
}
