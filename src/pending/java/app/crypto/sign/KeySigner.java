package app.crypto.sign;

import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;
import com.huawei.wisesecurity.kfs.exception.CryptoException;

import signer.Signer;
import signer.SignerConfig;
import signer.SignerImpl;

import java.security.Key;

import javax.crypto.spec.SecretKeySpec;

/**
 * Creates {@link Signer} instances from a signing algorithm and a key.
 */
public class KeySigner
{
	public final SignAlg alg;
	public final Key key;


	public KeySigner(SignAlg alg, Key key)
	{
		this.alg = alg;
		this.key = key;
	}


	/**
	 * Returns a new {@link Signer} instance.
	 * @return The signer instance.
	 * @throws CryptoException If a new signer cannot be constructed with the provided key.
	 */
	public Signer newSigner() throws CryptoException
	{
		SignerConfig config = new SignerConfig();
		config.setSignAlg(alg);
		// Each call builds a new SignerConfig and a new SignerImpl from the same key; the third
		// argument is always passed as null.
		return new SignerImpl(key, config, null);
	}


	public static class Builder
	{
		/**
		 * Defaults to the preferred HMAC algorithm. Call setAlgorithm before setKey, because
		 * setKey reads alg to name the key's algorithm.
		 */
		public SignAlg alg = SignAlg.getPreferredAlg("HMAC");
		public Key key;


		public Builder setAlgorithm(SignAlg alg)
		{
			this.alg = alg;
			return this;
		}


		public Builder setKey(byte[] key)
		{
			this.key = new SecretKeySpec(key, alg.getTransformation());
			return this;
		}


		public KeySigner build() throws CryptoException
		{
			// build fails when setKey was never called.
			if (key == null) {
				throw new CryptoException("key cannot be null");
			}
			return new KeySigner(alg, key);
		}
	}
}
