package com.peldevia.zheng.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits HTML into text and img-tag pieces, and reads the src of an img piece.
 */
public class StringUtils {

    private static final Pattern IMG_TAG = Pattern.compile("<img\\b[^>]*>", Pattern.CASE_INSENSITIVE);
    private static final Pattern IMG_SRC = Pattern.compile("^\\s*<img\\b[^>]*?\\bsrc\\s*=\\s*[\"']?([^\"'\\s>]+)", Pattern.CASE_INSENSITIVE);

    /**
     * The HTML cut into pieces in their order: text between tags, and each whole img tag. Blank
     * pieces are left out.
     */
    public static List<String> cutStringByImgTag(String html) {
        List<String> pieces = new ArrayList<>();
        Matcher m = IMG_TAG.matcher(html);
        int start = 0;
        while (m.find()) {
            addPiece(pieces, html.substring(start, m.start()));
            pieces.add(m.group());
            start = m.end();
        }
        addPiece(pieces, html.substring(start));
        return pieces;
    }

    private static void addPiece(List<String> pieces, String piece) {
        if (piece.trim().length() > 0) {
            pieces.add(piece);
        }
    }

    /**
     * The src of an img piece, or null when the piece is not an img tag with a src.
     */
    public static String getImgSrc(String piece) {
        Matcher m = IMG_SRC.matcher(piece);
        return m.find() ? m.group(1) : null;
    }
}
