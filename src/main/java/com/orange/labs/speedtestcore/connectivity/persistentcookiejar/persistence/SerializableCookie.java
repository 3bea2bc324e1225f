/*
 * Turns an OkHttp Cookie into a hex string and back by Java serialization. encode puts the cookie
 * in the transient field and serializes this wrapper, and the custom writeObject writes the
 * cookie's attributes one at a time. decode runs the reverse path: hex to bytes, then readObject
 * rebuilds the cookie through Cookie.Builder. Both methods return null on an I/O failure, and
 * decode also returns null on a class-lookup failure.
 */
package com.orange.labs.speedtestcore.connectivity.persistentcookiejar.persistence;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import okhttp3.Cookie;

public class SerializableCookie implements Serializable {

    /**
     * Transient because writeObject writes the cookie by hand instead of default serialization; it
     * must be non-null before serializing.
     */
    public transient Cookie cookie;

    /**
     * The order of these writes is the stored format, and readObject reads in exactly this order,
     * so the two must change together.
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

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        Cookie.Builder builder = new Cookie.Builder();
        builder.name((String) in.readObject());
        builder.value((String) in.readObject());
        boolean persistent = in.readBoolean();
        long expiresAt = in.readLong();
        // Only persistent cookies get expiresAt; a non-persistent one keeps the builder's default
        // expiry.
        if (persistent) builder.expiresAt(expiresAt);
        // The domain is kept in a local because whether it is host-only is known only after the
        // later flags are read.
        String domain = (String) in.readObject();
        builder.path((String) in.readObject());
        if (in.readBoolean()) builder.secure();
        if (in.readBoolean()) builder.httpOnly();
        // Host-only cookies match only that exact host, while domain() also matches its
        // subdomains.
        if (in.readBoolean()) {
            builder.hostOnlyDomain(domain);
        } else {
            builder.domain(domain);
        }
        cookie = builder.build();
    }

    /**
     * Encode a cookie to a hex String.
     */
    public String encode(Cookie cookie) {
        this.cookie = cookie;

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;

        try {
            out = new ObjectOutputStream(bos);
            out.writeObject(this);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
            }
        }

        // The stream is closed first so that all buffered data reaches bos
        return bytesToHex(bos.toByteArray());
    }

    /**
     * Construct a cookie from its String encoded form.
     */
    public Cookie decode(String encodedCookie) {
        Cookie cookie = null;

        byte[] bytes = hexToBytes(encodedCookie);
        ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(bis);
            // Reading the object calls readObject above, which builds the cookie on a new wrapper;
            // only that cookie is kept.
            SerializableCookie serializableCookie = (SerializableCookie) in.readObject();
            cookie = serializableCookie.cookie;
        } catch (IOException e) {
        } catch (ClassNotFoundException e) {
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
            }
        }

        return cookie;
    }

    public static byte[] hexToBytes(String s) {
        int len = s.length();
        // Expects an even-length string of hex digits, and each pair becomes one byte. For
        // example, "0a" gives 10, and "ff" gives (15<<4)+15 = 255, which the cast turns into -1.
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i+1), 16));
        }
        return data;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        String s;
        for (byte b : bytes) {
            // Masking with 0xFF maps a signed byte to 0..255, so -1 becomes "ff". A single digit,
            // such as "a" for 10, gets a leading 0 so each byte takes two characters.
            s = Integer.toHexString(b & 0xFF);
            if (s.length() < 2) sb.append('0');
            sb.append(s);
        }
        return sb.toString();
    }
}
