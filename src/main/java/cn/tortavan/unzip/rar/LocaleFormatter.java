/*
 * Declares a callback that turns an int into text for a given locale.
 */
package cn.tortavan.unzip.rar;

import java.util.Locale;

public interface LocaleFormatter {
    String formatValue(int value, Locale locale);
}
