/*
 * Strategy interface that turns bytes into a string, mirroring Decoder with four constants:
 * Base64, URL-safe Base64, hex through HexUtil and UTF-8 decoding. None of them wraps failures,
 * and only HEX checks for null input, returning null before reaching HexUtil.
 */
package app.codec;

import android.util.Base64;

import com.huawei.wisesecurity.kfs.exception.CodecException;

import java.nio.charset.StandardCharsets;

import hex.HexUtil;

public interface Encoder {

    String encode(byte[] input) throws CodecException;

    Encoder BASE64_NO_WRAP = new Encoder() {

        @Override
        public String encode(byte[] input) throws CodecException {
            return Base64.encodeToString(input, Base64.NO_WRAP);
        }
    };

    Encoder BASE64_URL_SAFE_NO_WRAP = new Encoder() {
        @Override
        public String encode(byte[] input) throws CodecException {
            // NO_WRAP keeps the output on one line without a trailing newline; URL_SAFE uses '-'
            // and '_' in place of '+' and '/'.
            return Base64.encodeToString(input, Base64.NO_WRAP | Base64.URL_SAFE);
        }
    };


    Encoder HEX = new Encoder() {

        @Override
        public String encode(byte[] input) throws CodecException {
            if (input == null) {
                return null;
            }
            return HexUtil.encode(input, false);
        }
    };

    Encoder UTF8 = new Encoder() {

        @Override
        public String encode(byte[] input) throws CodecException {
            return new String(input, StandardCharsets.UTF_8);
        }
    };

}
