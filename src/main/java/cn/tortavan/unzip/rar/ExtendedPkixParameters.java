package cn.tortavan.unzip.rar;

import java.security.cert.CertPathParameters;
import java.security.cert.CertSelector;
import java.security.cert.CertStore;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.jcajce.PKIXCRLStore;
import org.bouncycastle.jcajce.PKIXCertStore;
import org.bouncycastle.jcajce.PKIXCertStoreSelector;

/**
 * Immutable set of path-building settings, created only through Builder. Cert stores, checkers,
 * initial policies, policy flags and the signature provider are also read live from the wrapped
 * PKIXParameters.
 */
public class ExtendedPkixParameters implements CertPathParameters {

    /**
     * ZERO_FLAG is the default maxDepth in Builder.
     */
    public static final int ZERO_FLAG = 0;
    public static final int ONE_FLAG = 1;

    public final PKIXParameters pkixParams;
    public final Date date;
    public final List<PKIXCRLStore> checkers;
    public final Map<GeneralName, PKIXCRLStore> checkerMap;
    public final List<PKIXCertStore> certStores;
    public final Map<GeneralName, PKIXCertStore> certStoreMap;
    public final PKIXCertStoreSelector targetConstraints;
    public final boolean revocationEnabled;
    public final boolean policyFlag;
    public final int maxDepth;
    public final Set<TrustAnchor> trustAnchors;

    /**
     * Maps are copied before wrapping, so later puts on the builder do not show here. Lists and
     * the trust-anchor set are only wrapped, so later addChecker or addCertStore calls on the same
     * builder show through. A null trust-anchor set makes this throw NullPointerException.
     */
    public ExtendedPkixParameters(Builder builder) {
        this.pkixParams = Builder.getPkixParams(builder);
        this.date = Builder.getDate(builder);
        this.checkers = Collections.unmodifiableList(Builder.getCheckers(builder));
        this.checkerMap = Collections.unmodifiableMap(new HashMap(Builder.getCheckerMap(builder)));
        this.certStores = Collections.unmodifiableList(Builder.getCertStores(builder));

        this.certStoreMap = Collections.unmodifiableMap(new HashMap(Builder.getCertStoreMap(builder)));
        this.targetConstraints = Builder.getTargetConstraints(builder);
        this.revocationEnabled = Builder.isRevocationEnabled(builder);
        this.policyFlag = Builder.isPolicyFlag(builder);
        this.maxDepth = Builder.getMaxDepth(builder);
        this.trustAnchors = Collections.unmodifiableSet(Builder.getTrustAnchors(builder));
    }

    /**
     * Static accessors used by Builder(ExtendedPkixParameters) to copy state out of a built
     * instance.
     */
    public static PKIXParameters getPkixParams(ExtendedPkixParameters instants) {
        return instants.pkixParams;
    }

    public static Date getDate(ExtendedPkixParameters instants) {
        return instants.date;
    }

    public static PKIXCertStoreSelector getTargetConstraints(ExtendedPkixParameters instants) {
        return instants.targetConstraints;
    }

    public static List getCheckers(ExtendedPkixParameters instants) {
        return instants.checkers;
    }

    public static Map getCheckerMap(ExtendedPkixParameters instants) {
        return instants.checkerMap;
    }

    public static List getCertStores(ExtendedPkixParameters instants) {
        return instants.certStores;
    }

    public static Map getCertStoreMap(ExtendedPkixParameters instants) {
        return instants.certStoreMap;
    }

    public static int getMaxDepth(ExtendedPkixParameters instants) {
        return instants.maxDepth;
    }

    public static boolean isPolicyFlag(ExtendedPkixParameters instants) {
        return instants.policyFlag;
    }

    /**
     * This class is used to create a {@link ExtendedPkixParameters}.
     */
    public static class Builder {
        public List<PKIXCRLStore> checkers = new ArrayList();
        public Map<GeneralName, PKIXCRLStore> checkerMap = new HashMap<GeneralName, PKIXCRLStore>();
        public List<PKIXCertStore> certStores = new ArrayList();
        public Map<GeneralName, PKIXCertStore> certStoreMap = new HashMap();

        public int maxDepth = ZERO_FLAG;

        public boolean policyFlag = false;
        /**
         * time for all certificate verification
         * if null then current time is used
         */
        public final Date date;

        public static boolean isPolicyFlag(ExtendedPkixParameters.Builder instants) {
            return instants.policyFlag;
        }

        /**
         * trust anchors
         */
        public Set<TrustAnchor> trustAnchors;

        public boolean revocationEnabled;
        /**
         * target cert constraints
         */
        public PKIXCertStoreSelector targetConstraints;
        public final PKIXParameters pkixParams;

        public static PKIXParameters getPkixParams(ExtendedPkixParameters.Builder instants) {
            return instants.pkixParams;
        }

        public static Date getDate(ExtendedPkixParameters.Builder instants) {
            return instants.date;
        }

        public static List getCheckers(Builder instants) {
            return instants.checkers;
        }

        public static Map getCheckerMap(Builder instants) {
            return instants.checkerMap;
        }

        public static List getCertStores(Builder instants) {
            return instants.certStores;
        }

        public static Map getCertStoreMap(Builder instants) {
            return instants.certStoreMap;
        }

        public static PKIXCertStoreSelector getTargetConstraints(Builder instants) {
            return instants.targetConstraints;
        }

        public static boolean isRevocationEnabled(Builder instants) {
            return instants.revocationEnabled;
        }

        public static int getMaxDepth(Builder instants) {
            return instants.maxDepth;
        }

        public static Set getTrustAnchors(Builder instants) {
            return instants.trustAnchors;
        }

        /**
         * Creates a builder from the given {@link PKIXParameters}
         */
        public Builder(PKIXParameters params) {
            // Cloned so later changes to the caller's PKIXParameters do not reach this builder.
            this.pkixParams = (PKIXParameters) params.clone();
            CertSelector certSelector = params.getTargetCertConstraints();
            if (certSelector != null) {
                // Left null when the source has no target selector.
                this.targetConstraints = new PKIXCertStoreSelector.Builder(certSelector).build();
            }
            // A missing date is fixed to the moment the builder is created, so the built date is
            // never null.
            Date date = params.getDate();
            this.date = (date == null) ? new Date() : date;
            this.revocationEnabled = params.isRevocationEnabled();
            // The cert stores and checkers of params are not copied into the lists; they stay
            // reachable through getPkixCertStores and getPkixCheckers. maxDepth stays 0 and
            // policyFlag false.
            this.trustAnchors = params.getTrustAnchors();
        }

        /**
         * Creates a builder from the data of {@link ExtendedPkixParameters}
         *
         * @param params {@link ExtendedPkixParameters}
         */
        public Builder(ExtendedPkixParameters params) {
            // The PKIXParameters instance is shared with params, not cloned again.
            this.pkixParams = ExtendedPkixParameters.getPkixParams(params);
            this.date = ExtendedPkixParameters.getDate(params);
            this.targetConstraints = ExtendedPkixParameters.getTargetConstraints(params);
            // Fresh mutable copies, so additions through this builder leave params unchanged.
            this.checkers = new ArrayList<PKIXCRLStore>(ExtendedPkixParameters.getCheckers(params));
            this.checkerMap = new HashMap<GeneralName, PKIXCRLStore>(ExtendedPkixParameters.getCheckerMap(params));
            this.certStores = new ArrayList<PKIXCertStore>(ExtendedPkixParameters.getCertStores(params));
            this.certStoreMap = new HashMap<GeneralName, PKIXCertStore>(ExtendedPkixParameters.getCertStoreMap(params));
            this.policyFlag = ExtendedPkixParameters.isPolicyFlag(params);
            this.maxDepth = ExtendedPkixParameters.getMaxDepth(params);
            this.revocationEnabled = params.isRevocationEnabled();
            // This set is unmodifiable; replace it with setTrustAnchors or setTrustAnchor rather
            // than changing it.
            this.trustAnchors = params.getTrustAnchors();
        }

        /**
         * By default this is set to {@code false}.
         *
         * @param val the parameter to be set {@code true} or {@code false}
         * @return the builder
         */
        public ExtendedPkixParameters.Builder setPolicyFlag(boolean val) {
            this.policyFlag = val;
            return this;
        }

        /**
         * Sets the set of trust anchors.
         *
         * @param trustAnchors A set of {@link TrustAnchor} objects.
         * @return the builder
         */
        public ExtendedPkixParameters.Builder setTrustAnchors(Set<TrustAnchor> trustAnchors) {
            this.trustAnchors = trustAnchors;
            return this;
        }

        /**
         * Sets the maximum number of certificates in the path.
         * <p>
         * The default value is {@code 0}.
         * </p>
         *
         * @param maxDepth the maximum number of certificates in the path
         * @return the builder
         */
        public ExtendedPkixParameters.Builder setMaxDepth(int maxDepth) {
            this.maxDepth = maxDepth;
            return this;
        }

        public ExtendedPkixParameters.Builder setTargetConstraints(PKIXCertStoreSelector instant) {
            targetConstraints = instant;
            return this;
        }


        /**
         * Unkeyed checkers go to the list, and putChecker fills the separate keyed map; the two
         * are never merged.
         */
        public ExtendedPkixParameters.Builder addChecker(PKIXCRLStore provider) {
            this.checkers.add(provider);
            return this;
        }


        public ExtendedPkixParameters.Builder putCertStore(GeneralName instant1, PKIXCertStore instant2) {
            certStoreMap.put(instant1, instant2);
            return this;
        }

        public ExtendedPkixParameters.Builder addCertStore(PKIXCertStore instant) {
            certStores.add(instant);
            return this;
        }
        /**
         * Replaces any previous anchors with an immutable one-element set.
         */
        public ExtendedPkixParameters.Builder setTrustAnchor(TrustAnchor anchor) {
            trustAnchors = Collections.singleton(anchor);
            return this;
        }

        public ExtendedPkixParameters.Builder putChecker(GeneralName instant1, PKIXCRLStore instant2) {
            checkerMap.put(instant1, instant2);
            return this;
        }

        /**
         * Returns nothing, unlike the other setters, so it cannot be chained.
         */
        public void setRevocationEnabled(boolean val) {
            revocationEnabled = val;
        }

        public ExtendedPkixParameters build() {
            return new ExtendedPkixParameters(this);
        }
    }

    public List<PKIXCertStore> getCertStoreList() {
        return this.certStores;
    }

    public List<CertStore> getPkixCertStores() {
        return pkixParams.getCertStores();
    }

    public List getPkixCheckers() {
        return pkixParams.getCertPathCheckers();
    }

    public List<PKIXCRLStore> getCheckerList() {
        return this.checkers;
    }

    public Map<GeneralName, PKIXCRLStore> getCheckerMapView() {
        return checkerMap;
    }

    /**
     * A copy, so callers cannot change the stored date.
     */
    public Date getDateCopy() {
        return new Date(date.getTime());
    }

    public Set getInitialPolicies() {
        return pkixParams.getInitialPolicies();
    }

    public Map<GeneralName, PKIXCertStore> getCertStoreMapView() {
        return this.certStoreMap;
    }

    public PKIXCertStoreSelector getTargetConstraintsView() {
        return targetConstraints;
    }

    public String getSigProvider() {
        return pkixParams.getSigProvider();
    }

    public Set getTrustAnchors() {
        return this.trustAnchors;
    }

    public int getMaxPathLength() {
        return maxDepth;
    }

    public boolean isAnyPolicyInhibited() {
        return pkixParams.isAnyPolicyInhibited();
    }

    public boolean isExplicitPolicyRequired() {
        return pkixParams.isExplicitPolicyRequired();
    }

    public boolean isPolicyMappingInhibited() {
        return pkixParams.isPolicyMappingInhibited();
    }

    public boolean isRevocationEnabled() {
        return revocationEnabled;
    }

    public boolean isPolicyFlagSet() {
        return policyFlag;
    }

    @Override
    public Object clone() {
        return this;
    }
}
