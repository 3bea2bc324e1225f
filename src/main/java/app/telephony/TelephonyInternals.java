/*
 * Reads IMS, VoLTE and Wi-Fi calling state by reflection, first on an internal telephony binder
 * object obtained once in the constructor, then on the public TelephonyManager. Most of the is*
 * queries try invokeTelephonyMethod, and only if that throws do they retry the same method name
 * through invokeManagerBoolean. The queries return null instead of throwing an exception when a
 * value cannot be read. If connecting to the internal service fails, telephonyService stays null
 * for the object's life, and invokeTelephonyMethod then returns null without throwing, so no
 * fallback happens.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import app.log.LogHelper;

import java.lang.reflect.Method;

public class TelephonyInternals
{
    public final TelephonyManager telephonyManager;
    /**
     * Null when connectTelephonyService failed; otherwise the ITelephony object that
     * invokeTelephonyMethod calls into.
     */
    public final Object telephonyService;

    public TelephonyInternals(TelephonyManager manager)
    {
        telephonyManager = manager;

        Object instance;
        try
        {
            instance = connectTelephonyService();
        }
        catch (Exception e)
        {
            LogHelper.info("TelephonyInternals", "Failed to load internal telephony");
            instance = null;
        }

        telephonyService = instance;
    }

    public final Boolean invokeBooleanMethod(String methodName) throws Exception
    {
        Object result = invokeTelephonyMethod(methodName);

        // Any non-Boolean result becomes null, and so does the null returned when there is no
        // service; only exceptions from the reflective call reach the callers' fallback.
        if (result instanceof Boolean)
        {
            return (Boolean)result;
        }

        return null;
    }

    public Integer getImsRegisteredFeature()
    {
        try
        {
            // Read only through the public manager; an exception or a non-Integer result gives
            // null.
            Object result = invokeManagerMethod("getImsRegisteredFeature");

            if (result instanceof Integer)
            {
                return (Integer)result;
            }
        }
        catch (Exception ignored)
        {
        }

        return null;
    }

    public Boolean isCurrentCallImsDetected()
    {
        try
        {
            Boolean result = invokeBooleanMethod("isCurrentCallImsDetected");
            LogHelper.verbose("TelephonyInternals", "isCurrentCallImsDetected = " + result);
            return result;
        }
        catch (Exception e)
        {
            // Fall back to the public TelephonyManager method
            LogHelper.warn("TelephonyInternals", e.toString());
            Boolean result = invokeManagerBoolean("isCurrentCallImsDetected");
            LogHelper.verbose("TelephonyInternals", "isCurrentCallImsDetected = " + result);
            return result;
        }
    }

    public Boolean isImsCall()
    {
        try
        {
            Boolean result = invokeBooleanMethod("isImsCall");
            LogHelper.verbose("TelephonyInternals", "isImsCall = " + result);
            return result;
        }
        catch (Exception e)
        {
            LogHelper.warn("TelephonyInternals", e.toString());
            Boolean result = invokeManagerBoolean("isImsCall");
            LogHelper.verbose("TelephonyInternals", "isImsCall = " + result);
            return result;
        }

    }

    public Boolean isImsRegistered()
    {
        try
        {
            Boolean result = invokeBooleanMethod("isImsRegistered");
            LogHelper.verbose("TelephonyInternals", "isImsRegistered = " + result);
            return result;
        }
        catch (Exception e)
        {
            LogHelper.warn("TelephonyInternals", e.toString());
            Boolean result = invokeManagerBoolean("isImsRegistered");
            LogHelper.verbose("TelephonyInternals", "isImsRegistered = " + result);
            return result;
        }
    }

    public Boolean isVolteAvailable()
    {
        try
        {
            Boolean result = invokeBooleanMethod("isVolteAvailable");
            LogHelper.verbose("TelephonyInternals", "isVolteAvailable = " + result);
            return result;
        }
        catch (Exception e)
        {
            LogHelper.warn("TelephonyInternals", e.toString());
            Boolean result = invokeManagerBoolean("isVolteAvailable");
            LogHelper.verbose("TelephonyInternals", "isVolteAvailable = " + result);
            return result;
        }

    }

    public Boolean isVolteImsRegistered()
    {
        // Unlike the other is* queries, this one skips the internal service and asks only the
        // public manager.
        return invokeManagerBoolean("isVolteImsRegistered");
    }

    public Boolean isWifiCallingAvailable()
    {
        try
        {
            Boolean result = invokeBooleanMethod("isWifiCallingAvailable");
            LogHelper.verbose("TelephonyInternals", "isWifiCallingAvailable = " + result);
            return result;
        }
        catch (Exception e)
        {
            LogHelper.warn("TelephonyInternals", e.toString());
            Boolean result = invokeManagerBoolean("isWifiCallingAvailable");
            LogHelper.verbose("TelephonyInternals", "isWifiCallingAvailable = " + result);
            return result;
        }
    }

    public final Boolean invokeManagerBoolean(String methodName)
    {
        try
        {
            Object result = invokeManagerMethod(methodName);

            if (result instanceof Boolean)
            {
                return (Boolean)result;
            }
        }
        catch (Exception ite)
        {
            // Logged at info level and swallowed, so a NoSuchMethodException from getMethod, when
            // the manager has no such public method, also ends here and yields null.
            LogHelper.info("TelephonyInternals", ite.toString());
        }

        return null;
    }

    public final Object invokeManagerMethod(String methodName) throws Exception
    {
        // getMethod finds only public methods, and with no parameter types given, each name must
        // match a public method that takes no arguments.
        Method method = TelephonyManager.class.getMethod(methodName);
        return method.invoke(telephonyManager);
    }

    @SuppressLint("PrivateApi")
    public final Object invokeTelephonyMethod(String methodName) throws Exception
    {
        if (telephonyService != null)
        {
            // The interface is looked up again on every call rather than cached, and the named
            // method must take no arguments.
            Class<?> iTelephony = Class.forName("com.android.internal.telephony.ITelephony");
            Method method = iTelephony.getMethod(methodName);
            return method.invoke(telephonyService);
        }

        return null;
    }

    // Obtains the hidden ITelephony interface through reflection on the service manager
    @SuppressLint("PrivateApi")
    public final Object connectTelephonyService() throws Exception
    {
        Class<?> iTelephony = Class.forName("com.android.internal.telephony.ITelephony");

        // The first nested class is taken as the stub; if the interface has none, indexing throws
        // and the constructor stores null.
        Class<?>[] classes = iTelephony.getClasses();
        Class<?> iTelephonyStub = classes[0];

        Class<?> serviceManager = Class.forName("android.os.ServiceManager");
        Class<?> serviceManagerNative = Class.forName("android.os.ServiceManagerNative");

        Method getServiceMethod = serviceManager.getMethod("getService", String.class);
        Method asInterfaceMethod = serviceManagerNative.getMethod("asInterface", IBinder.class);

        // An empty local Binder is turned into a service manager proxy, so that getService has a
        // receiver object to be invoked on.
        Binder tmpBinder = new Binder();
        tmpBinder.attachInterface(null, "fake");

        Object nativePhone = asInterfaceMethod.invoke(null, tmpBinder);
        // Asks for the service registered as "phone"; the stub's static asInterface then wraps
        // that binder as an ITelephony object.
        IBinder binderPhone = (IBinder)getServiceMethod.invoke(nativePhone, "phone");

        return iTelephonyStub.getMethod("asInterface", IBinder.class).invoke(null, binderPhone);
    }
}
