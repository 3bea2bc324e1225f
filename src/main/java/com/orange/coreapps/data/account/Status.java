/*
 * Serializable status holding a label and a Pictogram, where Pictogram maps text to one of three
 * constants.
 */
package com.orange.coreapps.data.account;

import java.io.Serializable;

public class Status implements Serializable {

    private String    label ;

    private Pictogram pictogram ;

    public String getLabel() {
        return label ;
    }

    public Pictogram getPictogram() {
        return pictogram ;
    }

    public void setLabel( String label ) {
        this.label = label ;
    }

    public void setPictogram( Pictogram pictogram ) {
        this.pictogram = pictogram ;
    }

    public enum Pictogram implements Serializable {

        EMPTY("empty"),
        NOT_VALID("not valid"),
        VALID("valid");

        private String nameValue;

        Pictogram(String v) {
            nameValue = v;
        }

        /**
         * Matches v without regard to case against each constant's nameValue, so "Not Valid" gives
         * NOT_VALID. Null, or text that matches no constant, returns null, so callers must check
         * the result.
         */
        public static Pictogram fromString(String v) {
            if (v != null) {
                for (Pictogram r : Pictogram.values()) {
                    if (v.equalsIgnoreCase(r.nameValue)) {
                        return r;
                    }
                }
            }
            return null;
        }

        public String getNameValue() {
            return nameValue;
        }

        /**
         * Changes the text of a single enum constant for the whole process, which also changes
         * what fromString matches for that constant afterwards.
         */
        public void setNameValue(String nameValue) {
            this.nameValue = nameValue;
        }
    }

}
