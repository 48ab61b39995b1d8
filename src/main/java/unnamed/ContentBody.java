package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * Body of a web request or response: its bytes and its media types.
 */
public interface ContentBody {

	byte[] getPayload() throws UnsupportedEncodingException;

	MediaType getDefaultMediaType();

	byte[] getBodyBytesChecked(int innerCall) throws UnsupportedEncodingException;

	MediaType getMediaType(int innerCall);

	MediaType getRequestMediaType();

	MediaType getResponseMediaType();

	byte[] getBodyBytes() throws UnsupportedEncodingException;

	byte[] getRawBytes() throws UnsupportedEncodingException;

	MediaType getAcceptMediaType();
}
