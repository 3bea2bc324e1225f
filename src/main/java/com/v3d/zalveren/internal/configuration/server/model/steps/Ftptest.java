/*
 * Test step parsed from JSON that carries a list of Ftptesturl entries under the key ftptesturl,
 * plus the useractivity flag inherited from Step.
 */
package com.v3d.zalveren.internal.configuration.server.model.steps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Ftptest extends Step {

    @SerializedName("ftptesturl")
    @Expose
    private List<Ftptesturl> ftptesturl = new ArrayList<Ftptesturl>();

    public List<Ftptesturl> getFtptesturl() {
        return ftptesturl;
    }

    public void setFtptesturl(List<Ftptesturl> ftptesturl) {
        this.ftptesturl = ftptesturl;
    }

}
