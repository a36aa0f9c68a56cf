package cn.tortavan.unzip.rar;

/**
 * Utilities for IP address validation
 */
public class IpAddressValidator {

    /**
     * Determines whether the passed value is a whole number between 0 and
     * max.
     *
     * @param value
     *            The string value to evaluate
     * @param max
     *            The maximum value for this number
     * @return true if the passed value is a whole number between 0 and max
     */
    public static boolean isNumberInRange(final String value, final int max) {

        // A null or non-numeric value makes parseInt throw NumberFormatException, and the result
        // is false. A leading '+' parses, so "+5" with max 10 is true.
        boolean inRange = false;
        try {

            final int i = Integer.parseInt(value);
            if (i >= 0 && i <= max) {
                inRange = true;
            }
        } catch (final NumberFormatException ignore) {
            // ignore
        }

        return inRange;

    }

    /**
     * Returns true if the passed value represents an IP address (either a v4 address or a v6 address)
     *
     * @param value the IP address to check
     * @return true is the value represents an IP address
     */
    public static boolean isIpAddress(final String value) {
        return isIpv4Address(value) || isIpv6Address(value);
    }

    /**
     * Determines whether the passed string represents an IPv4 address.
     *
     * @param value
     *            the test socket address
     * @return true if the passed string represents an IPv4 address
     */
    public static boolean isIpv4Address(final String value) {
        // A null value throws NullPointerException here rather than returning false.
        if (value.length() == 0) {
            return false;
        }

        String input = value + ".";
        int addressCount = 0;
        int pos;
        int i = 0;
        // The loop stops at the first empty segment (pos == i), as in "1..2" or "1.2.3.4."; the
        // final check then rejects it, since the input was not read to its end.
        while (i < input.length()
                && (pos = input.indexOf('.', i)) > i) {
            // A fifth segment is rejected before it is parsed.
            if (addressCount == 4) {
                return false;
            }

            try {
                final int octet = Integer.parseInt(input.substring(i, pos));
                // parseInt accepts leading zeros as decimal, so "010" counts as octet 10.
                if (octet < 0 || octet > 255) {
                    return false;
                }
            }
            catch (final NumberFormatException e) {
                return false;
            }
            i = pos + 1;
            addressCount++;
        }
        return addressCount == 4 && i == input.length();
    }

    /**
     * Determines whether the passed string represents a CIDR range of
     * IPv4 addresses.
     *
     * @param value
     *            the test CIDR range
     * @return true if the passed string represents an CIDR range
     */
    public static boolean isIpv4Cidr(final String value) {
        // Without a slash pos is -1, so right is the whole string and pos > 0 fails. The right
        // side may be a dotted mask or a prefix length from 0 to 32.
        final int pos = value.indexOf("/");
        final String right = value.substring(pos+1);
        return (
                pos > 0
                        && isIpv4Address(value.substring(0, pos))
                && (isIpv4Address(right) || isNumberInRange(right,32)));

    }

    /**
     * Determines whether the passed string represents a CIDR range of
     * IPv6 addresses.
     *
     * @param value
     *            the test CIDR range
     * @return true if the passed string represents an CIDR range
     */
    public static boolean isIpv6Cidr(final String value) {
        // Same rules as isIpv4Cidr, with a prefix length from 0 to 128.
        final int pos = value.indexOf("/");

        final String right = value.substring(pos+1);

        return (
                pos > 0
                        && isIpv6Address(value.substring(0, pos))
                && (isIpv6Address(right) || isNumberInRange(right,128)));

    }

    /**
     * Determines whether the passed string represents an IPv6 address.
     *
     * @param value
     *            the test socket address
     * @return true if the passed string represents an IPv6 address
     */
    public static boolean isIpv6Address(final String value) {

        if (value.length() == 0) {
            return false;
        }

        // The trailing colon ends the last group. An empty segment between two colons marks "::".
        String input = value + ":";
        int addressCount = 0;
        int pos;
        boolean doubleColon = false;
        int i = 0;
        while (i < input.length()) {
            pos = input.indexOf(':', i);
            if (pos < i) {
                break;
            }
            // More than eight groups is rejected.
            if (addressCount == 8) {
                return false;
            }
            final int group;
            if (i != pos) {
                final String content = input.substring(i, pos);
                // Only the last segment may be dotted IPv4. It counts as two groups: once here and
                // once at the loop end.
                if (pos == input.length()-1 && content.indexOf('.') > 0) {
                    if (isIpv4Address(content)) {
                        addressCount++;
                    }
                    else {
                        return false;
                    }
                }
                else {
                    try {
                        // Each group is hex, from 0 to ffff.
                        group = Integer.parseInt(input.substring(i, pos), 16);
                        if (group < 0 || group > 0xffff) {
                            return false;
                        }
                    }
                    catch (final NumberFormatException e) {
                        return false;
                    }
                }
            }
            else {
                // A second empty segment is allowed only at the start (pos 1, from a leading "::")
                // or at the end. For "::1" the segments are "", "", "1", and the result is true.
                // An empty first or last segment is half of a "::" there, so ":1" and "1:" are false.
                if (pos != 1 && pos != input.length()-1 && doubleColon
                        || pos == 0 && !value.startsWith("::")
                        || pos == input.length()-1 && !value.endsWith("::")) {
                    return false;
                }
                doubleColon = true;
            }
            i = pos + 1;
            addressCount++;
        }
        // Fewer than eight groups is valid only when "::" appeared.
        return addressCount == 8 || doubleColon;

    }

    /**
     * Returns true if the passed string represents an IP CIDR range (either a v4 CIDR address or a v6 CIDR address)
     *
     * @param value the IP address to check
     * @return true is the value represents an IP address
     */
    public static boolean isCidr(final String value) {
        return isIpv4Cidr(value) || isIpv6Cidr(value);
    }

}
