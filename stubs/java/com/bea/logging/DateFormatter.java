// Stand-in for the server's log date formatter (com.bea.logging), which is not in this repository.
package com.bea.logging;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatter {

    private static final DateFormatter DEFAULT = new DateFormatter("MMM d, yyyy h:mm:ss,SSS a z");

    private final String pattern;

    public DateFormatter(String pattern) {
        this.pattern = pattern;
    }

    public static DateFormatter getDefaultInstance() {
        return DEFAULT;
    }

    public String formatDate(Date date) {
        // SimpleDateFormat is not thread-safe: one per call.
        return new SimpleDateFormat(pattern).format(date);
    }
}
