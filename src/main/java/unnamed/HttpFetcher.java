package unnamed;

import java.io.IOException;
import java.net.URLConnection;

/**
 * The Fetcher the client runs: each queued Source is fetched over a plain URL connection, and its
 * body and status are stored in the Source.
 */
final class HttpFetcher extends Fetcher {

	HttpFetcher(int userAgentVersion) {
		super(userAgentVersion);
	}

	@Override
	void handleRequest(Source source, int guard) throws IOException {
		URLConnection connection = source.url.openConnection();
		this.configureConnection(connection);
		this.readResponseBody(connection, source, 1002714911);
	}

	@Override
	void process(Source source) throws IOException {
		this.handleRequest(source, -1821014649);
	}

	@Override
	void handleResponse(Source source) throws IOException {
		this.handleRequest(source, -1821014649);
	}
}
