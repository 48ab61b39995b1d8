/*
 * Captures one HTTP exchange from an HttpURLConnection in a single pass at construction: the
 * status code, reason phrase, header map and body text become final fields, and the many getters
 * only return those fields, so reading them never touches the connection again. A second
 * constructor makes a response that holds only a message, with no headers and an empty body. The
 * class also hosts unrelated static helpers: a float curve, a lookup into ViewMatrix entries and
 * the setter of the data directory.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.Map;

public class HttpResponse {
    static final int DEFAULT_VALUE = 0;
    static final int TIMEOUT_CODE = 1003;
    static byte[][] buffers;
    static boolean enabled;
    static int counter;

    final String statusMessage;
    final Map headers;
    final String body;
    // Stored scaled; multiplied back on read.
    final int statusCode;

    public String getStatusMessage() {
        return this.statusMessage;
    }

    public int getStatusCode(final short guard) {
        try {
            return this.statusCode * 1914974289;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ai.ay(" + ')');
        }
    }

    public Map getHeaderMap(int guard) {
        try {
            return this.headers;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ai.az(" + ')');
        }
    }

    public String getBody(int guard) {
        try {
            return this.body;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ai.ao(" + ')');
        }
    }

    HttpResponse(final HttpURLConnection httpURLConnection) throws IOException {
        try {
            // getResponseCode is called first; it makes the connection send the request if that
            // has not happened yet, so the message, headers and stream reads after it see the
            // completed response.
            this.statusCode = httpURLConnection.getResponseCode() * -947709775;
            this.statusMessage = httpURLConnection.getResponseMessage();
            this.headers = httpURLConnection.getHeaderFields();
            final StringBuilder sb = new StringBuilder();
            // Codes of 300 and above read the error stream, which may be null, for example when
            // there is no body; lower codes read the normal input stream.
            final InputStream inputStream = (this.statusCode * 1914974289 >= 300) ? httpURLConnection.getErrorStream() : httpURLConnection.getInputStream();
            if (inputStream != null) {
                final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                // readLine strips line terminators, so the body joins lines with nothing between
                // them: a body of "a\nb" is stored as "ab".
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                inputStream.close();
            }
            // Without a readable stream the body is the empty string, never null.
            this.body = sb.toString();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ai.<init>(" + ')');
        }
    }

    HttpResponse(String statusMessage) {
        try {
            this.statusCode = -1126787952;
            this.statusMessage = statusMessage;
            // No connection stands behind this response, so headers stay null and every header
            // getter returns null.
            this.headers = null;
            this.body = "";
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ai.<init>(" + ')');
        }
    }

    public Map getHeaders() {
        return this.headers;
    }

    public String getMessage() {
        return this.statusMessage;
    }

    public String getResponseMessage() {
        return this.statusMessage;
    }

    public String getStatusText() {
        return this.statusMessage;
    }

    static final float scaleFactor(int value, int guard) {
        try {
            // Works out to 1.0075567 - 75.56675 / f: value 0 gives f = 10075 and a result of about
            // 1.0000563; as value nears 10075 the result drops steeply, and value 10075 divides by
            // zero, yielding negative infinity rather than an exception.
            float f = 10075.0F - value;
            return (f * 1.0075567F - 75.56675F) / f;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ai.ao(" + ')');
        }
    }

    public Map getHeaderFields() {
        return this.headers;
    }

    public Map getResponseHeaders() {
        return this.headers;
    }

    public String getMessageText(int guard) {
        try {
            return this.statusMessage;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ai.ah(" + ')');
        }
    }

    public String getContent() {
        return this.body;
    }

    public String getResponseBody() {
        return this.body;
    }

    public String getBodyText() {
        return this.body;
    }

    public String getText() {
        return this.body;
    }

    public String getReasonPhrase() {
        return this.statusMessage;
    }

    public static int resolveAt(int index, int guard) {
        try {
            // The offset field (bits 17-48) of a picked-entity entry. An index outside
            // ViewMatrix.entries raises ArrayIndexOutOfBoundsException, which is wrapped.
            return ViewMatrix.unpackOffset(ViewMatrix.entries[index]);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ai.ae(" + ')');
        }
    }

    static void setDataDirectory(File location, byte mode) {
        try {
            DataDirectory.location = location;
            // location is stored before the check, so it stays set even when the directory is
            // missing. A null location fails here with NullPointerException, which the catch
            // wraps.
            if (!DataDirectory.location.exists()) {
                // Mode 1 tolerates a missing directory and leaves available untouched; any other
                // mode throws, and that exception is wrapped by the catch like any other.
                if (mode == 1) {
                    return;
                }
                throw new RuntimeException("");
            }
            DataDirectory.available = true;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "ai.ay(" + ')');
        }
    }
}
