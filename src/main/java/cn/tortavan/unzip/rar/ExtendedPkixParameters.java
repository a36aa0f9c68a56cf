/*
 * Holds an immutable snapshot of certificate path validation settings, produced by its Builder.
 * The builder starts either from a PKIXParameters, which it clones, or from an existing instance,
 * whose stores it copies; the setters then adjust it, and build() hands the builder to the
 * constructor. Policy, signature provider and checker queries are delegated to the wrapped
 * PKIXParameters. Revocation, validity model, delta use, trust anchors and the CRL and certificate
 * stores come from this class's own fields.
 */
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

public class ExtendedPkixParameters implements CertPathParameters {

    /**
     * PKIX_VALIDITY_MODEL is the default validityModel in Builder.
     */
    public static final int PKIX_VALIDITY_MODEL = 0;
    /**
     * Validity models are plain ints, and no code in the class checks them against these two
     * constants.
     */
    public static final int CHAIN_VALIDITY_MODEL = 1;

    /**
     * When the builder started from PKIXParameters, this is that builder's clone; the builder
     * taken from an existing instance passes the same reference on unchanged.
     */
    public final PKIXParameters pkixParams;
    /**
     * This is never null. The PKIXParameters builder falls back to new Date(), and the other
     * builder copies a date that was already non-null.
     */
    public final Date date;
    public final List<PKIXCRLStore> crlStores;
    /**
     * Keyed CRL stores are kept apart from the unkeyed list above, and nothing here merges the
     * two.
     */
    public final Map<GeneralName, PKIXCRLStore> crlStoreMap;
    public final List<PKIXCertStore> certStores;
    public final Map<GeneralName, PKIXCertStore> certStoreMap;
    /**
     * This is null when the source PKIXParameters had no target certificate constraints and none
     * were set later.
     */
    public final PKIXCertStoreSelector targetConstraints;
    public final boolean revocationEnabled;
    public final boolean useDeltas;
    public final int validityModel;
    public final Set<TrustAnchor> trustAnchors;

    /**
     * Maps are copied before wrapping, so later puts on the builder do not show here. Lists and
     * the trust-anchor set are only wrapped, so later addCRLStore or addCertStore calls on the same
     * builder show through. A null trust-anchor set makes this throw NullPointerException.
     */
    public ExtendedPkixParameters(Builder builder) {
        this.pkixParams = Builder.getPkixParams(builder);
        this.date = Builder.getDate(builder);
        this.crlStores = Collections.unmodifiableList(Builder.getCRLStores(builder));
        this.crlStoreMap = Collections.unmodifiableMap(new HashMap(Builder.getCRLStoreMap(builder)));
        this.certStores = Collections.unmodifiableList(Builder.getCertStores(builder));

        this.certStoreMap = Collections.unmodifiableMap(new HashMap(Builder.getCertStoreMap(builder)));
        this.targetConstraints = Builder.getTargetConstraints(builder);
        // Revocation is taken from the builder's own flag, so after setRevocationEnabled it can
        // differ from pkixParams.isRevocationEnabled().
        this.revocationEnabled = Builder.isRevocationEnabled(builder);
        this.useDeltas = Builder.isUseDeltas(builder);
        this.validityModel = Builder.getValidityModel(builder);
        this.trustAnchors = Collections.unmodifiableSet(Builder.getTrustAnchors(builder));
    }

    /**
     * The static accessors below exist so that Builder(ExtendedPkixParameters) can read the fields
     * it copies.
     */
    public static PKIXParameters getPkixParams(ExtendedPkixParameters params) {
        return params.pkixParams;
    }

    public static Date getDate(ExtendedPkixParameters params) {
        return params.date;
    }

    public static PKIXCertStoreSelector getTargetConstraints(ExtendedPkixParameters params) {
        return params.targetConstraints;
    }

    /**
     * The list returned here is the unmodifiable wrapper, which is why the builder copies it into
     * a new ArrayList before adding to it.
     */
    public static List getCRLStores(ExtendedPkixParameters params) {
        return params.crlStores;
    }

    public static Map getCRLStoreMap(ExtendedPkixParameters params) {
        return params.crlStoreMap;
    }

    public static List getCertStores(ExtendedPkixParameters params) {
        return params.certStores;
    }

    public static Map getCertStoreMap(ExtendedPkixParameters params) {
        return params.certStoreMap;
    }

    public static int getValidityModel(ExtendedPkixParameters params) {
        return params.validityModel;
    }

    public static boolean isUseDeltas(ExtendedPkixParameters params) {
        return params.useDeltas;
    }

    /**
     * This class is used to create a {@link ExtendedPkixParameters}.
     */
    public static class Builder {
        /**
         * Each builder starts with its own empty, mutable collections, which the add and put
         * methods fill in.
         */
        public List<PKIXCRLStore> crlStores = new ArrayList();
        public Map<GeneralName, PKIXCRLStore> crlStoreMap = new HashMap<GeneralName, PKIXCRLStore>();
        public List<PKIXCertStore> certStores = new ArrayList();
        public Map<GeneralName, PKIXCertStore> certStoreMap = new HashMap();

        public int validityModel = PKIX_VALIDITY_MODEL;

        public boolean useDeltas = false;
        /**
         * time for all certificate verification
         * if null then current time is used
         */
        public final Date date;

        public static boolean isUseDeltas(ExtendedPkixParameters.Builder builder) {
            return builder.useDeltas;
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
        /**
         * Set once in either constructor; no setter can replace it.
         */
        public final PKIXParameters pkixParams;

        /**
         * The static getters below are read by the ExtendedPkixParameters(Builder) constructor.
         */
        public static PKIXParameters getPkixParams(ExtendedPkixParameters.Builder builder) {
            return builder.pkixParams;
        }

        public static Date getDate(ExtendedPkixParameters.Builder builder) {
            return builder.date;
        }

        /**
         * This returns the builder's live list, which the constructor wraps without copying.
         */
        public static List getCRLStores(Builder builder) {
            return builder.crlStores;
        }

        public static Map getCRLStoreMap(Builder builder) {
            return builder.crlStoreMap;
        }

        public static List getCertStores(Builder builder) {
            return builder.certStores;
        }

        public static Map getCertStoreMap(Builder builder) {
            return builder.certStoreMap;
        }

        public static PKIXCertStoreSelector getTargetConstraints(Builder builder) {
            return builder.targetConstraints;
        }

        public static boolean isRevocationEnabled(Builder builder) {
            return builder.revocationEnabled;
        }

        public static int getValidityModel(Builder builder) {
            return builder.validityModel;
        }

        public static Set getTrustAnchors(Builder builder) {
            return builder.trustAnchors;
        }

        /**
         * Creates a builder from the given {@link PKIXParameters}
         */
        public Builder(PKIXParameters params) {
            // Thanks to PKIXParameters.clone, later setter calls on the caller's params do not
            // reach this builder.
            this.pkixParams = (PKIXParameters) params.clone();
            CertSelector certSelector = params.getTargetCertConstraints();
            if (certSelector != null) {
                // The plain CertSelector is converted into a PKIXCertStoreSelector; when the
                // selector is null, targetConstraints stays null.
                this.targetConstraints = new PKIXCertStoreSelector.Builder(certSelector).build();
            }
            Date date = params.getDate();
            // The fallback time is fixed when the builder is created, not at build or validation
            // time. A builder made at time T yields T however late build() runs.
            this.date = (date == null) ? new Date() : date;
            this.revocationEnabled = params.isRevocationEnabled();
            // The cert stores and checkers of params are not copied into the lists; they stay
            // reachable through getPkixCertStores and getPkixCheckers. validityModel stays PKIX_VALIDITY_MODEL and
            // useDeltas false.
            this.trustAnchors = params.getTrustAnchors();
        }

        /**
         * Creates a builder from the data of {@link ExtendedPkixParameters}
         *
         * @param params {@link ExtendedPkixParameters}
         */
        public Builder(ExtendedPkixParameters params) {
            // The same PKIXParameters reference is shared with the source instance; it is not
            // cloned.
            this.pkixParams = ExtendedPkixParameters.getPkixParams(params);
            this.date = ExtendedPkixParameters.getDate(params);
            this.targetConstraints = ExtendedPkixParameters.getTargetConstraints(params);
            // Fresh collections are made here so that adds and puts on this builder leave the
            // source instance's views untouched.
            this.crlStores = new ArrayList<PKIXCRLStore>(ExtendedPkixParameters.getCRLStores(params));
            this.crlStoreMap = new HashMap<GeneralName, PKIXCRLStore>(ExtendedPkixParameters.getCRLStoreMap(params));
            this.certStores = new ArrayList<PKIXCertStore>(ExtendedPkixParameters.getCertStores(params));
            this.certStoreMap = new HashMap<GeneralName, PKIXCertStore>(ExtendedPkixParameters.getCertStoreMap(params));
            this.useDeltas = ExtendedPkixParameters.isUseDeltas(params);
            this.validityModel = ExtendedPkixParameters.getValidityModel(params);
            this.revocationEnabled = params.isRevocationEnabled();
            this.trustAnchors = params.getTrustAnchors();
        }

        /**
         * By default this is set to {@code false}.
         *
         * @param val the parameter to be set {@code true} or {@code false}
         * @return the builder
         */
        public ExtendedPkixParameters.Builder setUseDeltasEnabled(boolean val) {
            this.useDeltas = val;
            return this;
        }

        /**
         * Sets the set of trust anchors.
         *
         * @param trustAnchors A set of {@link TrustAnchor} objects.
         * @return the builder
         */
        public ExtendedPkixParameters.Builder setTrustAnchors(Set<TrustAnchor> trustAnchors) {
            // The set is stored by reference and later only wrapped, so changes the caller makes
            // to it afterwards show in the built parameters.
            this.trustAnchors = trustAnchors;
            return this;
        }

        /**
         * Sets the validity model, PKIX_VALIDITY_MODEL or CHAIN_VALIDITY_MODEL.
         * <p>
         * The default value is {@code PKIX_VALIDITY_MODEL}.
         * </p>
         *
         * @param validityModel the validity model
         * @return the builder
         */
        public ExtendedPkixParameters.Builder setValidityModel(int validityModel) {
            // Any int is accepted, 2 or -1 included; the value is stored as given.
            this.validityModel = validityModel;
            return this;
        }

        /**
         * Null is accepted and clears any constraints copied from the source.
         */
        public ExtendedPkixParameters.Builder setTargetConstraints(PKIXCertStoreSelector selector) {
            targetConstraints = selector;
            return this;
        }


        /**
         * Unkeyed CRL stores go to the list, and putCRLStore fills the separate keyed map; the two
         * are never merged.
         */
        public ExtendedPkixParameters.Builder addCRLStore(PKIXCRLStore crlStore) {
            this.crlStores.add(crlStore);
            return this;
        }


        /**
         * A HashMap put, so a second store under an equal name replaces the first one.
         */
        public ExtendedPkixParameters.Builder putCertStore(GeneralName name, PKIXCertStore certStore) {
            certStoreMap.put(name, certStore);
            return this;
        }

        public ExtendedPkixParameters.Builder addCertStore(PKIXCertStore certStore) {
            certStores.add(certStore);
            return this;
        }
        public ExtendedPkixParameters.Builder setTrustAnchor(TrustAnchor anchor) {
            // This replaces any earlier set with an immutable single-element set; later calls to
            // setTrustAnchors or setTrustAnchor replace it again.
            trustAnchors = Collections.singleton(anchor);
            return this;
        }

        /**
         * As with putCertStore, an equal name replaces the earlier CRL store.
         */
        public ExtendedPkixParameters.Builder putCRLStore(GeneralName name, PKIXCRLStore crlStore) {
            crlStoreMap.put(name, crlStore);
            return this;
        }

        /**
         * Unlike the other setters this returns void, so it cannot be chained.
         */
        public void setRevocationEnabled(boolean val) {
            revocationEnabled = val;
        }

        /**
         * Each call builds a new instance, but all of them wrap the same builder lists and
         * trust-anchor set, so an addCertStore made after two builds shows in both.
         */
        public ExtendedPkixParameters build() {
            return new ExtendedPkixParameters(this);
        }
    }

    public List<PKIXCertStore> getCertStoreList() {
        return this.certStores;
    }

    /**
     * These stores come from pkixParams, not from the certStores list of PKIXCertStore built up
     * through the builder.
     */
    public List<CertStore> getPkixCertStores() {
        return pkixParams.getCertStores();
    }

    public List getPkixCheckers() {
        return pkixParams.getCertPathCheckers();
    }

    public List<PKIXCRLStore> getCRLStoreList() {
        return this.crlStores;
    }

    public Map<GeneralName, PKIXCRLStore> getCRLStoreMapView() {
        return crlStoreMap;
    }

    /**
     * A new Date is returned so that callers cannot change the stored validation time.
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

    public int getValidityModel() {
        return validityModel;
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

    /**
     * This reads the class's own flag rather than pkixParams; see the note on the constructor.
     */
    public boolean isRevocationEnabled() {
        return revocationEnabled;
    }

    public boolean isUseDeltasEnabled() {
        return useDeltas;
    }

    /**
     * No copy is made: a clone is the same object and shares every field with the original.
     */
    @Override
    public Object clone() {
        return this;
    }
}
