/*
 * Resolves configuration values addressed by integer resource IDs. Each getter reads the private
 * "lp_runtime_config" preferences under the decimal string of the ID and falls back to the
 * application's own resource value. The fallback is read before the preference lookup, so an ID
 * with no resource throws Resources.NotFoundException even when an override is stored; dimensions
 * are the exception and return -1 instead. A raw JSON resource lists configurable field names,
 * which buildKeyMap uses to pair a class's public int fields with those names. clearAll drops
 * every override, and the trailing methods are aliases.
 */
package runtimeconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.evdedex.infra.Infra;
import com.evdedex.infra.errors.ErrorCode;

import app.foreground.ForegroundTextIds;

import linkpreview.AndroidVersion;
import linkpreview.DensityConverter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.logging.Logger2;

public class AppEncryptionConfig {

    /**
     * For ID 123 the key looked up is "123". A value stored there under another type makes
     * SharedPreferences throw ClassCastException.
     */
    public static boolean getBooleanConfig(int key) throws Resources.NotFoundException {
        Context context = Infra.instance.getApplicationContext();
        SharedPreferences preferences = getPreferences();

        return preferences.getBoolean(String.valueOf(key), context.getResources().getBoolean(key));
    }

    /**
     * Yields an empty set when the JSON can't be read. If parsing fails midway, the keys added
     * before the failure are kept and the error is logged.
     */
    public static Set<String> getConfigKeys() {
        Set<String> keys = new HashSet<>();

        try {
            String rawJson = ConfigKeysLoader.readConfigKeysJson();
            if (rawJson == null) {
                return keys;
            }

            JSONArray keysArray = new JSONObject(rawJson).getJSONArray("runtimeConfigurationKeys");

            for (int i = 0; i < keysArray.length(); i++) {
                keys.add(keysArray.getString(i));
            }
        } catch (JSONException e) {
            Logger2.instance.error("Configuration", ErrorCode.ERR_00000032, "JSONException while parsing configurationKeys JSON.", e);
        }

        return keys;
    }

    public static class ConfigKeysLoader {

        /**
         * Returns null on an IOException, which getConfigKeys turns into an empty set.
         */
        public static String readConfigKeysJson() {
            String rawJson = null;

            try (InputStream is = AndroidVersion.getResources().openRawResource(ForegroundTextIds.CONFIG_KEYS_RAW)) {
                // The buffer is sized from available() and filled by one read call, then the bytes
                // are decoded as UTF-8.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                rawJson = new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException e) {
                Logger2.instance.error("Configuration", ErrorCode.ERR_00000033,
                        "IOException while loading configurationKeys from disk.", e);
            }

            return rawJson;
        }
    }

    public static SharedPreferences getPreferences() {
        return Infra.instance.getApplicationContext().getSharedPreferences("lp_runtime_config", Context.MODE_PRIVATE);
    }

    public static float getDimensionInDp(int key) {
        return getDimensionConfig(key, 1);
    }

    /**
     * The resource default is converted from pixels into the requested unit, but a stored float
     * override is returned unchanged, so an override must already be in that unit. An unknown unit
     * code gives a default of 0 with a warning, and a stored override still wins.
     */
    public static float getDimensionConfig(int key, int unit) {
        float result;
        Context context = Infra.instance.getApplicationContext();

        try {
            SharedPreferences preferences = context.getSharedPreferences("lp_runtime_config", Context.MODE_PRIVATE);

            float value;
            // unit: 0 = pixels, 1 = dp, 2 = sp
            switch (unit) {
                case 0:
                    value = context.getResources().getDimension(key);
                    break;
                case 1:
                    value = DensityConverter.INSTANCE.toDp(context.getResources().getDimension(key), context);
                    break;
                case 2:
                    value = DensityConverter.INSTANCE.toSp(context.getResources().getDimension(key), context);
                    break;
                default:
                    value = 0;
                    Logger2.instance.warning("Configuration", "not supported unit");
            }

            result = preferences.getFloat(String.valueOf(key), value);

        } catch (Resources.NotFoundException e) {
            Logger2.instance.error("Configuration", ErrorCode.ERR_0000002F, "getDimension: ", e);
            // -1 marks a missing dimension resource; getDimensionValue keeps it as -1 after its
            // int cast.
            result = -1;
        }

        return result;
    }

    public static int getIntConfig(int key) throws Resources.NotFoundException {
        Context context = Infra.instance.getApplicationContext();
        SharedPreferences preferences = getPreferences();

        return preferences.getInt(String.valueOf(key), context.getResources().getInteger(key));
    }

    public static String getStringConfig(int key) throws Resources.NotFoundException {
        Context context = Infra.instance.getApplicationContext();
        SharedPreferences preferences = getPreferences();

        return preferences.getString(String.valueOf(key), context.getResources().getString(key));
    }

    /**
     * For a public field x = 7 whose name "x" is listed in the config-keys JSON, the map gains 7
     * -> "x". Unlisted names are skipped, and a null class gives an empty map. When two fields
     * share a value, the name that getFields returns later is kept.
     */
    public static HashMap<Integer, String> buildKeyMap(Class<?> inClass) {
        HashMap<Integer, String> keysMap = new HashMap<>();

        if (inClass == null) {
            return keysMap;
        }

        try {
            Field[] declaredFields = inClass.getFields();
            Set<String> relevantKeys = getConfigKeys();
            for (Field field : declaredFields) {
                if (field == null) {
                    continue;
                }
                // The value is read before the name is checked. A public field that is not static,
                // or not readable as an int, therefore throws; the catch logs it and the map keeps
                // only the entries added before that field.
                int key = field.getInt(null);
                if (relevantKeys.contains(field.getName())) {
                    keysMap.put(key, field.getName());
                }
            }
        } catch (Exception e) {
            Logger2.instance.error("Configuration", ErrorCode.ERR_00000031, "Failed to generate key-value map.", e);
        }

        return keysMap;
    }

    /**
     * apply() clears the in-memory preferences at once and writes to disk in the background, so
     * later getters fall back to resource values immediately.
     */
    public static void clearAll() {
        getPreferences().edit().clear().apply();
    }

    // The same settings under the names the callers use.
    public static void reset() {
        clearAll();
    }

    public static boolean isEnabled(int key) {
        return getBooleanConfig(key);
    }

    public static boolean getBoolean(int key) {
        return getBooleanConfig(key);
    }

    public static boolean getBooleanValue(int key) {
        return getBooleanConfig(key);
    }

    public static int getInteger(int key) {
        return getIntConfig(key);
    }

    public static int getInt(int key) {
        return getIntConfig(key);
    }

    public static int getIntegerValue(int key) {
        return getIntConfig(key);
    }

    public static int getDimensionValue(int key) {
        // Truncates toward zero, e.g. 12.7 dp becomes 12.
        return (int) getDimensionInDp(key);
    }

    public static float toPixels(int key, int unit) {
        return getDimensionConfig(key, unit);
    }

    public static HashMap<Integer, String> getConfigurations(Class<?> inClass) {
        return buildKeyMap(inClass);
    }
}
