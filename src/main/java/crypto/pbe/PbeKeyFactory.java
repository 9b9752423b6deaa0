/*
 * A key factory that turns a PBEKeySpec into a PbeSecretKey carrying the configured algorithm,
 * digest, iteration count, key and IV lengths, and digest size. When the spec has a salt, key and
 * IV material is derived up front. useExtendedKdf chooses between two derivation routines. The
 * fields are public and mutable, so changing them affects keys generated afterwards.
 */
package crypto.pbe;

import algorithms.AlgorithmId;
import keys.DerivedKeyParams;

import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.PBEKeySpec;

public class PbeKeyFactory extends BaseKeyFactory implements PbeKeyDerivation {

    public int iterationCount;
    public int keyLength;
    public int ivLength;
    public boolean useExtendedKdf;
    public int digestBits;

    public PbeKeyFactory(String algorithm, AlgorithmId digest, boolean useExtendedKdf, int iterationCount, int keyLength, int ivLength, int digestBits) {
        super(algorithm, digest);
        this.useExtendedKdf = useExtendedKdf;
        this.iterationCount = iterationCount;
        this.keyLength = keyLength;
        this.ivLength = ivLength;
        this.digestBits = digestBits;
    }

    @Override
    public SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException {
        // Any other KeySpec type is rejected before the cast below.
        if(!(keySpec instanceof PBEKeySpec)) throw new InvalidKeySpecException("Invalid KeySpec");

        final PBEKeySpec pbeKeySpec = (PBEKeySpec)keySpec;
        // Without a salt, nothing can be derived, so the key is built with null in place of
        // derived key and IV parameters.
        if(pbeKeySpec.getSalt() == null) return new PbeSecretKey(algorithm, digest, iterationCount, keyLength, ivLength, digestBits, pbeKeySpec, null);

        // digestBits is passed only to the extended routine; the plain routine gets the spec,
        // iterations and the two lengths.
        DerivedKeyParams keyAndIv = (useExtendedKdf ? PbeKeyDerivation.PbeKeyDerivations.deriveWithExtendedKdf(pbeKeySpec, iterationCount, keyLength, ivLength, digestBits) :
                        PbeKeyDerivation.PbeKeyDerivations.deriveWithKdf(pbeKeySpec, iterationCount, keyLength, ivLength));
        return new PbeSecretKey(algorithm, digest, iterationCount, keyLength, ivLength, digestBits, pbeKeySpec, keyAndIv);
    }

}
