package app.request2;

import android.os.Bundle;

abstract public class BaseRequest {

    public Bundle params = new Bundle();
    public Object value;


    public BaseRequest(Object pValue) {
        value = pValue;
    }

    /**
     * Replaces the default empty bundle with the one given, so a null pParams leaves params null.
     */
    public BaseRequest(Object pValue, Bundle pParams) {
        this(pValue);
        params = pParams;
    }

    public Bundle getParams() {
        return params;
    }

    public Object getValue() {
        return value;
    }

    /**
     * The KPI this request carries: the same object as getValue().
     */
    public Object getKpi() {
        return value;
    }

    /**
     * The parameters of this request: the same bundle as getParams().
     */
    public Bundle getBundle() {
        return params;
    }

    @Override
    public String toString() {
        String lResult = "Object = " + value + "; Bundle params = " + params;
        return String.valueOf(lResult);
    }


}
