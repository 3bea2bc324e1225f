/*
 * Holds a fixed cipher algorithm, key and parameter spec, and creates matching encryptors and
 * decryptors from them. Each create call makes a fresh CipherPayload tagged with the algorithm, so
 * no two Encoder or Decoder instances share a payload object. The nested Builder starts from the
 * preferred AES algorithm. setAlg must come before setIv, because setIv picks the spec type from
 * the current algorithm, and build rejects a missing key or spec.
 */
package crypto2;

import app.crypto.CipherPayload;
import app.crypto.Decoder;
import app.crypto.Decryptor;
import app.crypto.Encoder;
import app.crypto.Encryptor;

import com.huawei.wisesecurity.kfs.crypto.cipher.CipherAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

import util.ByteArrayUtil;

public class CipherConfig {

    public final Key key;
    public final CipherAlg alg;
    public final AlgorithmParameterSpec spec;

    public CipherConfig(CipherAlg alg, Key key, AlgorithmParameterSpec spec) {
        this.alg = alg;
        this.key = key;
        this.spec = spec;
    }

    public Encoder createEncryptor() throws CryptoException {
        CipherPayload payload = new CipherPayload();
        payload.setCipherAlg(alg);
        return new Encryptor(key, payload, spec);
    }

    public Decoder createDecryptor() throws CryptoException {
        CipherPayload payload = new CipherPayload();
        payload.setCipherAlg(alg);
        return new Decryptor(key, payload, spec);
    }

    public static class Builder {

        public Key key;
        public CipherAlg alg;
        public AlgorithmParameterSpec spec;

        public Builder() {
            this.alg = CipherAlg.getPreferredAlg("AES");
        }

        public Builder setAlg(CipherAlg alg) {
            this.alg = alg;
            return this;
        }

        public Builder setKey(Key key) {
            this.key = key;
            return this;
        }

        public Builder setIv(byte[] iv) throws CryptoException {
            // the alg's ordinal selects the spec: 1 takes a plain IV, 2 a GCM spec
            switch (this.alg.ordinal()) {
                case 1: {
                    this.spec = new IvParameterSpec(ByteArrayUtil.copy(iv));
                }
                break;
                case 2: {
                    // GCM spec with a 128-bit authentication tag length.
                    this.spec = new GCMParameterSpec(128, ByteArrayUtil.copy(iv));
                }
                break;
                default:
                    // Any other ordinal fails here and leaves any earlier spec unchanged.
                    throw new CryptoException("unsupported cipher alg");
            }
            return this;
        }


        /**
         * Only key and spec are checked, since alg already holds the preferred default set by the
         * constructor.
         */
        public CipherConfig build() throws CryptoException {
            if (this.key == null || this.spec == null) {
                throw new CryptoException("key | parameterSpec cannot be null");
            } else {
                return new CipherConfig(alg, key, spec);
            }
        }


    }
}
