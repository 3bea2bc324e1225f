/*
 * Listener with the same two methods as CouponCallback, supplied by callers of
 * CouponSpooler.sendCoupon2.
 */
package app.coupon;

import com.v3d.zalveren.internal.exception.EQTechnicalException;

/**
 * Callback
 */
public interface CouponListener 
{
    public void onSuccess();
    
    public void onError(EQTechnicalException _error);
}
