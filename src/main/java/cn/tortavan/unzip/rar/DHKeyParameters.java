/*
 * Bouncy Castle key parameter that carries a DH parameter set and is public or private as its flag
 * says; getParameters returns the field, which stays writable.
 */
package cn.tortavan.unzip.rar;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.DHParameters;

public class DHKeyParameters extends AsymmetricKeyParameter {

    /**
     * The DH parameters of this key, alongside the private flag passed to AsymmetricKeyParameter.
     */
    public DHParameters parameters;

    public DHKeyParameters(boolean isPrivate, DHParameters parameters) {
        super(isPrivate);
        this.parameters = parameters;
    }

    public DHParameters getParameters() {
        return parameters;
    }
}
