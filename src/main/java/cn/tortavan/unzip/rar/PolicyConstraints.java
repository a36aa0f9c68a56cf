/*
 * Models a policy constraints structure encoded as an ASN.1 sequence: a list of PolicyInformation
 * entries first, followed by optional flags. getInstance parses an encoded sequence, reading the
 * list with readPolicies and applying each flag through its setter, and toASN1Primitive writes the
 * same layout back as DER. Flags that are false are left out when encoding and default to false
 * when parsing, so the two directions match.
 */
package cn.tortavan.unzip.rar;

import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.PolicyInformation;

public class PolicyConstraints
        extends ASN1Object {

    /**
     * All three flags start false, so the single-argument constructor leaves every flag unset.
     */
    public boolean inhibitPolicyMapping = false;
    public boolean explicitPolicyReqd = false;
    public boolean inhibitAnyPolicy = false;
    /**
     * Stored and returned by reference, so a caller who changes the array also changes what
     * toASN1Primitive and toString produce later.
     */
    public PolicyInformation[] acceptablePolicySet;

    public PolicyConstraints(PolicyInformation[] acceptablePolicySet) {
        this.acceptablePolicySet = acceptablePolicySet;
    }

    public PolicyConstraints(PolicyInformation[] acceptablePolicySet, boolean inhibitPolicyMapping, boolean explicitPolicyReqd, boolean inhibitAnyPolicy) {
        this.acceptablePolicySet = acceptablePolicySet;
        this.inhibitPolicyMapping = inhibitPolicyMapping;
        this.explicitPolicyReqd = explicitPolicyReqd;
        this.inhibitAnyPolicy = inhibitAnyPolicy;
    }

    /**
     * Converts each element through PolicyInformation.getInstance in order; an empty sequence
     * gives an empty array.
     */
    public static PolicyInformation[] readPolicies(ASN1Sequence seq) {
        PolicyInformation[] policyInfoList = new PolicyInformation[seq.size()];
        for (int i = 0; i != policyInfoList.length; i++) {
            policyInfoList[i] = PolicyInformation.getInstance(seq.getObjectAt(i));
        }
        return policyInfoList;
    }

    /**
     * The explicit argument tells whether the tag wraps the sequence or replaces the sequence's
     * own tag, and the unwrapped sequence goes to the Object overload.
     */
    public static PolicyConstraints getInstance(ASN1TaggedObject obj, boolean explicit) {
        return getInstance(ASN1Sequence.getInstance(obj, explicit));
    }

    public static PolicyConstraints getInstance(Object obj) {
        // An existing instance is returned as is, not copied.
        if (obj instanceof PolicyConstraints) {
            return (PolicyConstraints) obj;
        }
        if (obj != null) {
            ASN1Sequence seq = ASN1Sequence.getInstance(obj);
            // Element 0 must itself be the policy sequence; an empty outer sequence fails at this
            // point.
            PolicyConstraints pc = new PolicyConstraints(readPolicies(ASN1Sequence.getInstance(seq.getObjectAt(0))));
            // The remaining elements are matched by kind, not by position. For example, {policies,
            // TRUE, [1] TRUE} sets inhibitPolicyMapping and inhibitAnyPolicy and leaves
            // explicitPolicyReqd false. Elements that are neither a boolean nor tagged are
            // skipped, and a repeated flag overwrites the earlier value.
            for (int i = 1; i < seq.size(); i++) {
                ASN1Encodable element = seq.getObjectAt(i);
                if (element.toASN1Primitive() instanceof org.bouncycastle.asn1.ASN1Boolean) {
                    pc.setInhibitPolicyMapping(ASN1Boolean.getInstance(element).isTrue());
                } else if (element instanceof ASN1TaggedObject) {
                    ASN1TaggedObject tobj = ASN1TaggedObject.getInstance(element);
                    switch (tobj.getTagNo()) {
                        case 0:
                            // The tag is implicit, so the tagged content is read directly as the
                            // boolean.
                            pc.setExplicitPolicyReqd(ASN1Boolean.getInstanceFromTagged(tobj, false).isTrue());
                            break;
                        case 1:
                            pc.setInhibitAnyPolicy(ASN1Boolean.getInstanceFromTagged(tobj, false).isTrue());
                            break;
                        default:
                            // Any tag other than 0 or 1 rejects the whole input.
                            throw new IllegalArgumentException("Unknown tag encountered: " + tobj.getTagNo());
                    }
                }
            }
            return pc;
        }
        // A null argument yields null.
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector();
        ASN1EncodableVector sv = new ASN1EncodableVector();
        for (int i = 0; i != acceptablePolicySet.length; i++) {
            sv.add(acceptablePolicySet[i]);
        }
        // The policy sequence is always written first, even when it is empty, because the parser
        // reads element 0 as that sequence.
        v.add(new DERSequence(sv));
        // Only true flags are written, as an untagged boolean, then implicit tag 0, then implicit
        // tag 1, which matches the kinds the parser looks for.
        if (inhibitPolicyMapping) {
            v.add(ASN1Boolean.fromBoolean(inhibitPolicyMapping));
        }
        if (explicitPolicyReqd) {
            v.add(new DERTaggedObject(false, 0, ASN1Boolean.fromBoolean(explicitPolicyReqd)));
        }
        if (inhibitAnyPolicy) {
            v.add(new DERTaggedObject(false, 1, ASN1Boolean.fromBoolean(inhibitAnyPolicy)));
        }
        return new DERSequence(v);
    }

    public PolicyInformation[] getAcceptablePolicySet() {
        return acceptablePolicySet;
    }

    public boolean isInhibitAnyPolicy() {
        return inhibitAnyPolicy;
    }

    public boolean isExplicitPolicyReqd() {
        return explicitPolicyReqd;
    }

    public boolean isInhibitPolicyMapping() {
        return inhibitPolicyMapping;
    }

    public final void setExplicitPolicyReqd(boolean explicitPolicyReqd) {
        this.explicitPolicyReqd = explicitPolicyReqd;
    }

    public final void setInhibitPolicyMapping(boolean inhibitPolicyMapping) {
        this.inhibitPolicyMapping = inhibitPolicyMapping;
    }

    public final void setInhibitAnyPolicy(boolean inhibitAnyPolicy) {
        this.inhibitAnyPolicy = inhibitAnyPolicy;
    }

    @Override
    public String toString() {
        // Arrays.asList prints each PolicyInformation entry in order.
        return "PathProcInput: {\n"
                + "acceptablePolicySet: " + Arrays.asList(acceptablePolicySet) + "\n"
                + "inhibitPolicyMapping: " + inhibitPolicyMapping + "\n"
                + "explicitPolicyReqd: " + explicitPolicyReqd + "\n"
                + "inhibitAnyPolicy: " + inhibitAnyPolicy + "\n"
                + "}\n";
    }
}
