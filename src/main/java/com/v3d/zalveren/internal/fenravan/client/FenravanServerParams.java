/*
 * Constant list holding the server parameter keys host and type.
 */
package com.v3d.zalveren.internal.fenravan.client;

import java.util.ArrayList;

public interface FenravanServerParams {

    ArrayList<String> SERVER_PARAMETERS = new ArrayList<String>() {{
        add("host");
        add("type");
    }};
}
