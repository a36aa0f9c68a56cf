package cn.tortavan.unzip.rar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SdkLibsTest {
    // OSS, HttpCore, FileDownloader, RAR, PDF

    // RichText, Markdown, PictureSelector, payment, Play services and the rest

    @Test
    public void romanNumeralsTakeOneTableADigit() {
        assertEquals("mcmxciv", RomanNumerals.toRoman(1994));
    }
}
