/*
 * Strategy interface that turns a string into bytes. It offers four shared constants: standard
 * Base64, URL-safe Base64, hex through HexUtil and UTF-8 encoding. Both Base64 variants turn any
 * decoding exception into a CodecException carrying the original message. HEX and UTF8 call
 * straight through without wrapping.
 */
package app.codec;

import android.util.Base64;

import com.huawei.wisesecurity.kfs.exception.CodecException;

import java.nio.charset.StandardCharsets;

import hex.HexUtil;

public interface Decoder {

    byte[] decode(String input) throws CodecException;


    Decoder BASE64 = new Decoder() {

        @Override
        public byte[] decode(String input) throws CodecException {
            try {
                return Base64.decode(input, Base64.DEFAULT);
            } catch (Exception e) {
                throw new CodecException("Base64 decode fail : " + e.getMessage());
            }
        }
    };

    Decoder BASE64_URL_SAFE = new Decoder() {

        @Override
        public byte[] decode(String input) throws CodecException {
            try {
                return Base64.decode(input, Base64.URL_SAFE);
            } catch (Exception e) {
                throw new CodecException("Base64 decode fail : " + e.getMessage());
            }
        }
    };

    Decoder HEX = new Decoder() {

        @Override
        public byte[] decode(String input) throws CodecException {
            return HexUtil.decode(input);
        }
    };

    Decoder UTF8 = new Decoder() {

        @Override
        public byte[] decode(String input) throws CodecException {
            // A null input here throws NullPointerException rather than CodecException, because
            // nothing catches it.
            return input.getBytes(StandardCharsets.UTF_8);
        }
    };
}
