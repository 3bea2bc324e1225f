/*
 * Turns an OkHttp Cookie into a hex string and back through Java object serialization. encode
 * stores the cookie in this instance, serializes it and hex-encodes the bytes; decode reverses
 * those steps. The cookie field is transient, so the custom writeObject and readObject carry its
 * fields in a fixed order.
 */
package com.orange.labs.usagesqualityui.services.persistentcookiejar.persistence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

/**
 * Serializable cookie
 * Handle cookie as hex string
 */
public class SerializableCookie implements Serializable {

    /**
     * Transient, so default serialization skips it; writeObject and readObject carry the cookie
     * across.
     */
    public transient Cookie cookie;

    /**
     * Writes nine values in a fixed order: name, value, persistent, expiresAt, domain, path,
     * secure, httpOnly, hostOnly; readObject must read them in exactly this order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(cookie.name());
        out.writeObject(cookie.value());
        out.writeBoolean(cookie.persistent());
        out.writeLong(cookie.expiresAt());
        out.writeObject(cookie.domain());
        out.writeObject(cookie.path());
        out.writeBoolean(cookie.secure());
        out.writeBoolean(cookie.httpOnly());
        out.writeBoolean(cookie.hostOnly());
    }

    /**
     * Rebuilds the cookie through Cookie.Builder from the values in writeObject order.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Cookie.Builder builder = new Cookie.Builder();
        builder.name((String) in.readObject());
        builder.value((String) in.readObject());
        boolean persistent = in.readBoolean();
        long expiresAt = in.readLong();
        // expiresAt is always read to keep the stream aligned, but it is applied only to
        // persistent cookies; the others keep the builder default.
        if (persistent) builder.expiresAt(expiresAt);
        // Domain is held until the hostOnly flag is read, since that flag picks hostOnlyDomain or
        // domain.
        String domain = (String) in.readObject();
        builder.path((String) in.readObject());
        if (in.readBoolean()) builder.secure();
        if (in.readBoolean()) builder.httpOnly();
        if (in.readBoolean()) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        cookie = builder.build();
    }

    /**
     * Each byte becomes two lowercase hex digits; masking with 0xff turns negatives positive, so
     * byte -1 gives 255, written "ff", and 0x0a gets a leading zero to give "0a".
     */
    public static String toHex(byte[] data) {
        final StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            int cur = b & 0xff;
            if (cur < 0x10) {
                sb.append('0');
            }
            sb.append(Integer.toHexString(cur));
        }
        return sb.toString();
    }

    /**
     * Reads pairs of hex digits into bytes, so "0a" gives 10; it expects an even-length string
     * made only of hex digits.
     */
    public static byte[] fromHex(String source) {
        final int len = source.length();
        final byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(source.charAt(i), 16) << 4)
                    + Character.digit(source.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Hex-decodes, then deserializes a SerializableCookie and returns its cookie; on IOException
     * or ClassNotFoundException it returns null.
     */
    public Cookie decode(String encodedCookie) {

        ByteArrayInputStream bais = new ByteArrayInputStream(fromHex(encodedCookie));
        ObjectInputStream ois = null;
        Cookie cookie = null;

        try {
            ois = new ObjectInputStream(bais);
            // Reading the object runs this class's readObject, which builds the Cookie.
            SerializableCookie serializableCookie = (SerializableCookie) ois.readObject();
            cookie = serializableCookie.cookie;
        } catch (IOException e) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e1) {
                    // Stream close exception : ignore
                }
            }
        } catch (ClassNotFoundException e) {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e1) {
                    // Stream close exception : ignore
                }
            }
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    // Stream close exception : ignore
                }
            }
        }

        return cookie;
    }

    /**
     * Stores the cookie in this instance's field, because writeObject reads it from there, then
     * serializes this object and hex-encodes the bytes; returns null on IOException.
     */
    public String encode(final Cookie cookie) {
        this.cookie = cookie;

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        String encodedCookie = null;

        try {
            oos = new ObjectOutputStream(os);
            oos.writeObject(this);
        } catch (IOException e) {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e1) {
                    // Stream close exception : ignore
                }
            }
            return null;
        } finally {
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e) {
                    // Stream close exception : ignore
                }
            }
        }

        // Runs after finally has closed the stream, so the buffered object data has been flushed
        // into os.
        encodedCookie = toHex(os.toByteArray());

        return encodedCookie;
    }
}
