/*
 * Parses payment result strings, made of key={value} segments joined by semicolons, into maps.
 * parseResult is strict and throws on malformed input. parseResultSafely wraps it, records any
 * exception, and falls back to a prebuilt cancelled-status map holding resultStatus, memo and an
 * empty result. extractBlock is a separate regex lookup of one key that returns "?" when the key
 * is absent.
 */
package cn.tortavan.unzip.rar;

import com.alipay.sdk.app.c;

public class PayResultParser {

    public static final java.lang.String MEMO = "memo";

    public static final java.lang.String RESULT_STATUS = "resultStatus";

    public static final java.lang.String RESULT = "result";

    public static java.util.Map<java.lang.String, java.lang.String> parseResult(java.lang.String rawResult) {
        java.lang.String[] resultParams = rawResult.split(";");
        java.util.Map<java.lang.String, java.lang.String> resultMap = new java.util.HashMap<java.lang.String, java.lang.String>();
        for (java.lang.String resultParam : resultParams) {
            // The key is everything before the segment's first "={"; a segment without it makes
            // indexOf return -1, and substring then throws.
            java.lang.String key = resultParam.substring(0, resultParam.indexOf("={"));
            java.lang.String value = extractValue(resultParam, key);
            resultMap.put(key, value);
        }
        return resultMap;
    }

    public static java.lang.String extractValue(java.lang.String sResult, java.lang.String key) {
        java.lang.String k = key + "={";
        // Takes the text from just after the first key={ up to the last closing brace, so for
        // "memo={ok}" and key memo the value is "ok".
        return sResult.substring(sResult.indexOf(k) + k.length(), sResult.lastIndexOf("}"));
    }

    public static java.lang.String extractBlock(java.lang.String sResult, java.lang.String key) {
        java.lang.String sInfo = "?";

        try {
            java.lang.String k = key + "=\\{([^}]*?)\\}";
            // The key must open the string or follow a semicolon, so for "ba={y};a={x}" and key
            // "a" the result is "x", not a match inside "ba". Group 2 is the content of the
            // braces, stopping at the first "}".
            java.lang.String regexKey = "(^|;)" + k;
            java.util.regex.Pattern pattern = java.util.regex.Pattern.compile(regexKey);
            java.util.regex.Matcher matcher = pattern.matcher(sResult);
            if (matcher.find()) {
                sInfo = matcher.group(2);
            }
        } catch (java.lang.Throwable throwable) {
            TraceLogger.logException(throwable);
        }

        return sInfo;
    }

    public static java.util.Map<java.lang.String, java.lang.String> parseResultSafely(BizContext traceContext, java.lang.String resultData) {
        // Built before parsing so that any throwable from parseResult leaves this fallback in
        // place.
        java.util.Map<java.lang.String, java.lang.String> tCurrentResultStatusInfo = cancelledResult();
        try {
            tCurrentResultStatusInfo = parseResult(resultData);
        } catch (java.lang.Throwable tException) {
            EventRecorder.recordException(traceContext, "biz", "FormatResultEx", tException);
        }
        return tCurrentResultStatusInfo;
    }

    public static java.util.Map<java.lang.String, java.lang.String> cancelledResult() {
        c cancelState = c
                .b(c.CANCELED.a());
        java.util.Map<java.lang.String, java.lang.String> tResultMapInfo = new java.util.HashMap<java.lang.String, java.lang.String>();
        tResultMapInfo.put(RESULT_STATUS, java.lang.Integer.toString(cancelState.a()));
        tResultMapInfo.put(MEMO, cancelState.b());
        tResultMapInfo.put(RESULT, "");
        return tResultMapInfo;
    }
}
