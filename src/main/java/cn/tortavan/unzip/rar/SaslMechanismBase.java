package cn.tortavan.unzip.rar;

import gnu.crypto.sasl.AuthInfo;
import gnu.crypto.sasl.IAuthInfoProvider;

import java.util.Map;

import javax.security.sasl.Sasl;
import javax.security.sasl.SaslException;
import javax.security.sasl.SaslServer;

/**
 * Server side of a SASL mechanism: init activates the mechanism's password provider (GNU Crypto's,
 * configured by the given properties) and the exchange runs through evaluate2 from step 0.
 */
public abstract class SaslMechanismBase implements SaslServer {
    public final String mechanism;
    public IAuthInfoProvider authInfoProvider;
    public int step;

    protected SaslMechanismBase(String mechanism) {
        this.mechanism = mechanism;
    }

    public abstract byte[] evaluate2(byte[] response) throws SaslException;

    public abstract boolean isExchangeComplete();

    public abstract String getNegotiatedQop();

    public abstract void cleanup() throws SaslException;

    public abstract void reset() throws SaslException;

    public void init(Map<String, ?> properties) throws SaslException {
        authInfoProvider = AuthInfo.getProvider(mechanism);
        authInfoProvider.activate(properties);
        step = 0;
    }

    @Override
    public byte[] evaluateResponse(byte[] response) throws SaslException {
        return evaluate2(response);
    }

    @Override
    public boolean isComplete() {
        return isExchangeComplete();
    }

    @Override
    public String getMechanismName() {
        return mechanism;
    }

    @Override
    public String getAuthorizationID() {
        return null;
    }

    @Override
    public byte[] unwrap(byte[] incoming, int offset, int len) {
        throw new IllegalStateException("no security layer");
    }

    @Override
    public byte[] wrap(byte[] outgoing, int offset, int len) {
        throw new IllegalStateException("no security layer");
    }

    @Override
    public Object getNegotiatedProperty(String propName) {
        return Sasl.QOP.equals(propName) ? getNegotiatedQop() : null;
    }

    @Override
    public void dispose() throws SaslException {
        cleanup();
    }
}
