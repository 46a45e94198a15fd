/*
 * Checks that HTML splits, in order, into text pieces and img-tag pieces, and that a tag's src is
 * read whatever its case or quoting.
 */
package com.peldevia.zheng.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import org.junit.Test;

/** StringUtils: the HTML split into text and img pieces, and the src of a piece. */
public class StringUtilsTest {
    @Test public void split() {
        assertEquals(asList("<p>a</p><p>", "<img src=\"x.jpg\"/>", "</p>b"), StringUtils.cutStringByImgTag("<p>a</p><p><img src=\"x.jpg\"/></p>b"));
        // Whitespace-only text around and between tags yields no piece.
        assertEquals(asList("<IMG SRC='1.png'>", "<img src=2>"), StringUtils.cutStringByImgTag(" <IMG SRC='1.png'> \n<img src=2>"));
        assertEquals(asList("<p>text</p>"), StringUtils.cutStringByImgTag("<p>text</p>"));
    }

    @Test public void src() {
        assertEquals("x.jpg", StringUtils.getImgSrc("<img alt=\"a\" src=\"x.jpg\"/>"));
        assertEquals("1.png", StringUtils.getImgSrc("<IMG SRC='1.png'>"));
        assertNull(StringUtils.getImgSrc("<img alt=\"no\">"));
        // A src outside any img tag gives null.
        assertNull(StringUtils.getImgSrc("<p>src=\"x.jpg\"</p>"));
    }
}
