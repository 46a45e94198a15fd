package com.peldevia.zheng.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** ArticleAdapter.utcToLocal: the date of a UTC timestamp; any other text as it came. */
public class ArticleAdapterTest {
    @Test public void utcToLocal() {
        assertEquals("2026-03-02", ArticleAdapter.utcToLocal("2026-03-02T12:15:33.120+0000"));
        assertEquals("2026-03-02 20:15:33", ArticleAdapter.utcToLocal("2026-03-02 20:15:33"));
    }
}
