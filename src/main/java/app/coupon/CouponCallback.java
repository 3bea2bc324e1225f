/*
 * Callback interface that receives a coupon request's outcome, either success or an error.
 */
package app.coupon;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

/**
 * Callback
 */
public interface CouponCallback 
{
    public void onSuccess();
    
    public void onError(EQTechnicalException _error);
}
