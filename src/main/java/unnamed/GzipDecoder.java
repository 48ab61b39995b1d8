/*
 * Decompresses a gzip member stored in a ByteStream's data array into a caller-supplied array. One
 * Inflater is kept in a field, created on first use and reset after every attempt. Each gunzip
 * method checks the two magic bytes, inflates the bytes between the 10-byte header and the 8-byte
 * trailer, and fails with RuntimeException on bad input. gunzipChecked adds a guard argument and
 * wraps errors through ErrorWrapper.
 */
package unnamed;

import java.util.zip.Inflater;

public class GzipDecoder {
    static final long UINT_MASK = 0xFFFFFFFFL;
    Inflater inflater;

    public void gunzipInto(ByteStream buffer, byte[] output) {
        // The start index is the stored position times -1399283481, and the bytes there must be 31
        // and -117 (0x1f, 0x8b as signed bytes).
        if (31 != buffer.data[-1399283481 * buffer.position] || buffer.data[buffer.position * -1399283481 + 1] != -117) {
            throw new RuntimeException("");
        } else {
            if (null == inflater) {
                // true selects raw deflate, because the gzip header and trailer are skipped by
                // hand below.
                inflater = new Inflater(true);
            }
            try {
                // Input runs to 8 bytes before the end of the whole array, so the member must end
                // at data.length; e.g. start 0 in a 100-byte array gives offset 10 and length 82.
                inflater.setInput(buffer.data, 10 + -1399283481 * buffer.position, buffer.data.length - (-1399283481 * buffer.position + 10 + 8));
                inflater.inflate(output);
            } catch (Exception err) {
                inflater.reset();
                throw new RuntimeException("");
            }
            // Reset on both paths clears input and state so the next call starts fresh; inflate's
            // byte count is discarded.
            inflater.reset();
        }
    }

    GzipDecoder(int a, int b, int c) {
        this.init(a, b, c);
    }

    public void gunzipChecked(ByteStream buffer, byte[] output, int guard) {
        try {
            if (31 != buffer.data[-1399283481 * buffer.position]) {
                throw new RuntimeException("");
            } else if (guard >= 662707093) {
                throw new IllegalStateException();
            } else if (buffer.data[buffer.position * -1399283481 + 1] != -117) {
                if (guard >= 662707093) {
                    throw new IllegalStateException();
                } else {
                    throw new RuntimeException("");
                }
            } else {
                if (null == inflater) {
                    if (guard >= 662707093) {
                        // Same guard with no inflater yet returns without decoding, leaving output
                        // untouched.
                        return;
                    }

                    inflater = new Inflater(true);
                }

                try {
                    inflater.setInput(buffer.data, 10 + -1399283481 * buffer.position, buffer.data.length - (-1399283481 * buffer.position + 10 + 8));
                    inflater.inflate(output);
                } catch (Exception err) {
                    inflater.reset();
                    throw new RuntimeException("");
                }

                inflater.reset();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ws.ay(" + ')');
        }
    }

    public void gunzip(ByteStream buffer, byte[] output) {
        if (31 != buffer.data[-1399283481 * buffer.position] || buffer.data[buffer.position * -1399283481 + 1] != -117) {
            throw new RuntimeException("");
        } else {
            if (null == inflater) {
                inflater = new Inflater(true);
            }
            try {
                inflater.setInput(buffer.data, 10 + -1399283481 * buffer.position, buffer.data.length - (-1399283481 * buffer.position + 10 + 8));
                inflater.inflate(output);
            } catch (Exception err) {
                inflater.reset();
                throw new RuntimeException("");
            }
            inflater.reset();
        }
    }

    public GzipDecoder() {
        this.initDefaults();
    }

    /**
     * Empty body, so either constructor leaves only a null inflater.
     */
    private void init(int x, int y, int z) {
    }

    private void initDefaults() {
        try {
            this.init(-1, 1000000, 1000000);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ws.<init>(" + ')');
        }
    }
}
