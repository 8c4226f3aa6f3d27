package com.ChinaMobile.helpers;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Skips the full requested count, reading single bytes when the underlying stream skips nothing
public class SkipFullyInputStream extends FilterInputStream {

    public SkipFullyInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long total = 0;
        long skipped;

        while (total < n) {
            skipped = in.skip(n - total);
            if (skipped == 0) {
                if (read() < 0) {
                    break;
                }
                skipped = 1;
            }
            total += skipped;
        }

        return total;
    }
}
