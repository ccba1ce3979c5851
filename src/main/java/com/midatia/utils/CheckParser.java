/*
 * Turns a receipt query string into a NotSendedCheck. The raw text is split into key/value pairs,
 * the keys fn, i and fp are parsed as longs, the optional t key becomes a Date and s is kept as
 * text. Each call works only on its own arguments, with no shared state.
 */
package com.midatia.utils;

import com.google.common.base.Splitter;
import com.midatia.data.check.NotSendedCheck;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CheckParser {

    // Parses a receipt string of key=value pairs joined by '&' (fn, fp, s, i and optional t).

    public CheckParser() {
    }

    public NotSendedCheck parseCheck(String check, Date receivedTime) {
        // Guava's map splitter throws IllegalArgumentException when an entry has no '=' or a key
        // repeats, so malformed input fails here.
        Splitter.MapSplitter richSplitter = Splitter.on("&").withKeyValueSeparator("=");
        Map<String, String> values = richSplitter.split(check);
        String fn = values.get("fn");
        String fp = values.get("fp");
        String sum = values.get("s");
        String i = values.get("i");
        // A missing fn, i or fp hands null to Long.parseLong, which throws NumberFormatException;
        // a missing s simply stores null.
        NotSendedCheck notSendedCheck = new NotSendedCheck(
                check,
                Long.parseLong(fn),
                Long.parseLong(i),
                Long.parseLong(fp),
                parceDate(values),
                receivedTime,
                sum
        );
        return notSendedCheck;
    }

    private Date parceDate(Map<String, String> values) {
        DateFormat fmt = new SimpleDateFormat(
                "yyyyMMddHHmm",
                Locale.ENGLISH);
        String ts = values.get("t");
        if (ts == null) {
            return null;
        }
        // A value shaped like yyyyMMddTHHmmss loses its T and its seconds, leaving the 12
        // characters yyyyMMddHHmm. A value that still does not parse is logged and gives null.
        ts = ts.replace("T", "");
        ts = ts.substring(0, Math.min(12, ts.length()));
        try {
            return fmt.parse(ts);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
