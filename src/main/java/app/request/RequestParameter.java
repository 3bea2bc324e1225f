package app.request;

import java.io.File;
import java.util.HashMap;

/**
 * Hold Request Information
 * (Body and additional Headers)
 *
 */
public abstract class RequestParameter implements
        PostInfoHolder
{
    /** Post information */
    public final HashMap<String, Object> mPostInfos = new HashMap<String, Object>();

    /** Additional Header information */
    public final HashMap<String, String> mHeaderInfos = new HashMap<String, String>();

    /**
     * Add a file to the Post Information
     */
    public RequestParameter addPostFile(String name, File file) {
        // Files and string parameters share one map, so a file and a param with the same name
        // replace each other.
        mPostInfos.put(name, file);
        return this;
    }

    /**
     * Post information
     */
    @Override
    public HashMap<String, Object> getPostInfos() {
        // Returns the live map, not a copy, so callers can change it.
        return mPostInfos;
    }

    /**
     * Add a new parameter to the Post Information
     */
    public RequestParameter addPostParam(String name, String value) {
        mPostInfos.put(name, value);
        return this;
    }

    @Override
    public String toString()
    {
        return "Parameter{" +
                "mPostInfos=" + mPostInfos +
                ", mHeaderInfos=" + mHeaderInfos +
                '}';
    }
}
