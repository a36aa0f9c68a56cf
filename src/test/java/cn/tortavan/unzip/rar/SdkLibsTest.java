package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SdkLibsTest {
    @Test
    public void romanNumeralsTakeOneTableADigit() {
        assertEquals("mcmxciv", RomanNumerals.toRoman(1994));
    }
}
