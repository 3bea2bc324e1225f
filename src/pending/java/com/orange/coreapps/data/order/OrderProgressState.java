/*
 * Maps a step's state string to one of four states, each paired with a display color reference.
 * fromString matches names case-insensitively and falls back to UNKNOWN; getColor resolves the
 * accent attribute through the theme and returns the other values as stored.
 */
package com.orange.coreapps.data.order;

import android.content.Context;

import com.orange.coreapps.util.DeviceUtils;
import com.orange.orangeetmoi.R;

public enum OrderProgressState {
    UNKNOWN("", R.color.black),
    NOT_STARTED("not_started", R.color.black),
    IN_PROGRESS("in_progress", R.attr.colorAccent),
    DONE("done", R.color.grey_153);

    private int color;
    private String name;

    OrderProgressState(String name, int color) {
        this.color = color;
        this.name = name;
    }

    public static OrderProgressState fromString(String name) {
        // A null name skips the loop and yields UNKNOWN; for example "DONE" or "Done" both match
        // the name "done" and give DONE.
        if (name != null) {
            OrderProgressState orderProgressState = OrderProgressState.UNKNOWN;
            for (OrderProgressState state : OrderProgressState.values()) {
                if (name.equalsIgnoreCase(state.getName())) {
                    orderProgressState = state;
                    break;
                }
            }
            return orderProgressState;
        }
        return OrderProgressState.UNKNOWN;
    }

    public int getColor(Context context) {
        // An attribute id is not a color, so it has to be resolved against the context's theme;
        // the plain color resource ids are returned unchanged for the caller to resolve.
        if (color == R.attr.colorAccent) {
            return DeviceUtils.resolveThemeColor(context, color);
        }
        return color;
    }

    public String getName() {
        return name;
    }
}
