package cn.tortavan.unzip.rar;

import java.math.BigInteger;
import java.util.Vector;

/**
 * Accepts group parameters only if their prime and generator equal those of a configured group.
 */
public class ParameterMatcher implements GroupVerifier {
    public static final Vector DEFAULT_OIDS;
    public Vector oids;

    public ParameterMatcher() {
        this(DEFAULT_OIDS);
    }

    /**
     * The vector is kept as passed, so later changes to it change what matches.
     */
    public ParameterMatcher(Vector vector) {
        this.oids = vector;
    }

    // Accepts a group only if it equals one of the configured groups.
    @Override
    public boolean matches(GroupParameters group) {
        // An empty list rejects every group. Every element must be a GroupParameters.
        for (int i = 0; i < this.oids.size(); i++) {
            if (sameParams(group, (GroupParameters) this.oids.elementAt(i))) {
                return true;
            }
        }
        return false;
    }

    public boolean sameParams(GroupParameters first, GroupParameters second) {
        // The same reference matches at once; otherwise both prime and generator must be equal.
        return first == second || (equalValues(first.getPrime(), second.getPrime()) && equalValues(first.getGenerator(), second.getGenerator()));
    }

    public boolean equalValues(BigInteger first, BigInteger second) {
        return first == second || first.equals(second);
    }

    static {
        Vector vector = new Vector();
        DEFAULT_OIDS = vector;
        vector.addElement(StandardGroups.GROUP_1);
        DEFAULT_OIDS.addElement(StandardGroups.GROUP_2);
        DEFAULT_OIDS.addElement(StandardGroups.GROUP_3);
        DEFAULT_OIDS.addElement(StandardGroups.GROUP_4);
        DEFAULT_OIDS.addElement(StandardGroups.GROUP_5);
        DEFAULT_OIDS.addElement(StandardGroups.GROUP_6);
        DEFAULT_OIDS.addElement(StandardGroups.GROUP_7);
    }
}
