/*
 * Decides in TLS-SRP whether offered group parameters are acceptable by comparing them against an
 * allow-list of SRP6 groups. By default the list holds the seven RFC 5054 standard groups, 1024 to
 * 8192 bits, built once in the static block; the constructor also accepts a different Vector. Two
 * groups match when they are the same object or when both their N and g values are equal.
 */
package cn.tortavan.unzip.rar;

import java.math.BigInteger;
import java.util.Vector;
import org.bouncycastle.crypto.agreement.srp.SRP6StandardGroups;
import org.bouncycastle.crypto.params.SRP6GroupParameters;
import org.bouncycastle.crypto.tls.TlsSRPGroupVerifier;

public class ParameterMatcher implements TlsSRPGroupVerifier {
    public static final Vector DEFAULT_GROUPS;
    /**
     * Held by reference, not copied. Every instance made by the no-argument constructor shares the
     * static DEFAULT_GROUPS Vector, so adding to one of them changes all of them.
     */
    public Vector groups;

    public ParameterMatcher() {
        this(DEFAULT_GROUPS);
    }

    public ParameterMatcher(Vector vector) {
        this.groups = vector;
    }

    // Accepts a group only if it equals one of the configured groups.
    @Override
    public boolean accept(SRP6GroupParameters group) {
        // An empty list rejects every group. Every element must be an SRP6GroupParameters.
        for (int i = 0; i < this.groups.size(); i++) {
            if (sameParams(group, (SRP6GroupParameters) this.groups.elementAt(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean sameParams(SRP6GroupParameters first, SRP6GroupParameters second) {
        // The reference check lets identical constants skip the BigInteger comparison. Otherwise
        // both N and g must match, so a group with the same N as rfc5054_2048 but a different g is
        // rejected.
        return first == second || (equalValues(first.getN(), second.getN()) && equalValues(first.getG(), second.getG()));
    }

    public boolean equalValues(BigInteger first, BigInteger second) {
        // Two nulls count as equal through ==, but a null first value with a non-null second
        // throws NullPointerException.
        return first == second || first.equals(second);
    }

    static {
        DEFAULT_GROUPS = new Vector();
        DEFAULT_GROUPS.addElement(SRP6StandardGroups.rfc5054_1024);
        DEFAULT_GROUPS.addElement(SRP6StandardGroups.rfc5054_1536);
        DEFAULT_GROUPS.addElement(SRP6StandardGroups.rfc5054_2048);
        DEFAULT_GROUPS.addElement(SRP6StandardGroups.rfc5054_3072);
        DEFAULT_GROUPS.addElement(SRP6StandardGroups.rfc5054_4096);
        DEFAULT_GROUPS.addElement(SRP6StandardGroups.rfc5054_6144);
        DEFAULT_GROUPS.addElement(SRP6StandardGroups.rfc5054_8192);
    }
}
