/*
 * Represents a data region as an integer code, with five predefined instances; equality and
 * hashing depend only on the code, so a newly built Region with the same code equals the matching
 * constant.
 */
package app.config8;

import java.util.Arrays;

public final class Region
{
    public static final Region NONE = new Region(0);
    public static final Region CHINA = new Region(1);
    public static final Region GERMANY = new Region(2);
    public static final Region RUSSIA = new Region(3);
    public static final Region SINGAPORE = new Region(4);

    public final int code;

    public Region( int p_code )
    {
        this.code = p_code;
    }

    /**
     * Codes 1 to 4 map to two-letter country codes, and NONE (code 0) or any other code gives
     * "UNKNOWN".
     */
    public String getCountryCode( )
    {
        switch (code)
        {
            case 1: return "CN";
            case 2: return "DE";
            case 3: return "RU";
            case 4: return "SG";
            default: return "UNKNOWN";
        }
    }

    public final int hash( Object... values )
    {
        return Arrays.hashCode( values );
    }


    @Override
    public boolean equals( Object o )
    {
        if( this == o )
            return true;
        if( o == null || getClass() != o.getClass() )
            return false;

        Region that = (Region)o;

        return code == that.code;
    }

    @Override
    public int hashCode( )
    {
        // The int is boxed into a one-element array, so Arrays.hashCode yields 31 + code, e.g. 33
        // for GERMANY (code 2), which matches equals comparing only the code.
        return hash( code );
    }
}
