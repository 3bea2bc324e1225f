/*
 * Wraps the slm JSON object as an SlmApplicationUsage; the field starts non-null, so getSlm
 * returns an object if the key is absent.
 */
package com.v3d.zalveren.internal.configuration.server.model.slm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Application
{

        @Expose
        @SerializedName("slm")
        private SlmApplicationUsage slm = new SlmApplicationUsage();


        /**
         * @return the slm
         */
        public SlmApplicationUsage getSlm()
        {
                return slm;
        }

}
