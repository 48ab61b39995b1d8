package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.bouncycastle.crypto.tls.CertificateRequest;
import org.bouncycastle.crypto.tls.DefaultTlsClient;
import org.bouncycastle.crypto.tls.NameType;
import org.bouncycastle.crypto.tls.ServerName;
import org.bouncycastle.crypto.tls.ServerNameList;
import org.bouncycastle.crypto.tls.TlsAuthentication;
import org.bouncycastle.crypto.tls.TlsClientProtocol;
import org.bouncycastle.crypto.tls.TlsCredentials;
import org.bouncycastle.crypto.tls.TlsExtensionsUtils;

/**
 * SSLSocket over a Bouncy Castle TLS client protocol that already runs on a connected socket. The
 * handshake sends the host name (SNI) and accepts only a server certificate chain the platform's
 * default trust store accepts. Reads and writes go through the protocol's streams.
 */
final class TlsSocketWrapper extends SSLSocket {

	final TlsSocketFactory factory;

	final TlsClientProtocol protocol;

	final String host;

	final ArrayList listeners = new ArrayList();

	X509Certificate[] peerCertificates;

	TlsSession session;

	TlsSocketWrapper(TlsSocketFactory factory, TlsClientProtocol protocol, String host) {
		this.factory = factory;
		this.protocol = protocol;
		this.host = host;
	}

	@Override
	public synchronized void startHandshake() throws IOException {
		if (this.session != null) {
			return;
		}
		this.protocol.connect(new DefaultTlsClient() {
			@Override
			public Hashtable getClientExtensions() throws IOException {
				Hashtable extensions = TlsExtensionsUtils.ensureExtensionsInitialised(super.getClientExtensions());
				Vector names = new Vector();
				names.addElement(new ServerName(NameType.host_name, TlsSocketWrapper.this.host));
				TlsExtensionsUtils.addServerNameExtension(extensions, new ServerNameList(names));
				return extensions;
			}

			@Override
			public TlsAuthentication getAuthentication() throws IOException {
				return new TlsAuthentication() {
					@Override
					public void notifyServerCertificate(org.bouncycastle.crypto.tls.Certificate serverCertificate) throws IOException {
						TlsSocketWrapper.this.checkServerCertificate(serverCertificate);
					}

					@Override
					public TlsCredentials getClientCredentials(CertificateRequest certificateRequest) {
						return null;
					}
				};
			}
		});
		this.session = new TlsSession();
		HandshakeCompletedEvent event = new HandshakeCompletedEvent(this, this.session);
		for (int i = 0; i < this.listeners.size(); i++) {
			((HandshakeCompletedListener) this.listeners.get(i)).handshakeCompleted(event);
		}
	}

	/**
	 * Converts the chain and checks it against the default trust managers; an untrusted or empty
	 * chain ends the handshake with an IOException.
	 */
	void checkServerCertificate(org.bouncycastle.crypto.tls.Certificate serverCertificate) throws IOException {
		org.bouncycastle.asn1.x509.Certificate[] list = serverCertificate.getCertificateList();
		if (list.length == 0) {
			throw new IOException("");
		}
		try {
			CertificateFactory certificates = CertificateFactory.getInstance("X.509");
			X509Certificate[] chain = new X509Certificate[list.length];
			for (int i = 0; i < list.length; i++) {
				chain[i] = (X509Certificate) certificates.generateCertificate(new ByteArrayInputStream(list[i].getEncoded()));
			}
			TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trust.init((KeyStore) null);
			TrustManager[] managers = trust.getTrustManagers();
			boolean checked = false;
			for (int i = 0; i < managers.length; i++) {
				if (managers[i] instanceof X509TrustManager) {
					((X509TrustManager) managers[i]).checkServerTrusted(chain, "UNKNOWN");
					checked = true;
				}
			}
			if (!checked) {
				throw new IOException("");
			}
			this.peerCertificates = chain;
		} catch (java.security.GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	@Override
	public InputStream getInputStream() throws IOException {
		startHandshake();
		return this.protocol.getInputStream();
	}

	@Override
	public OutputStream getOutputStream() throws IOException {
		startHandshake();
		return this.protocol.getOutputStream();
	}

	@Override
	public synchronized void close() throws IOException {
		this.protocol.close();
	}

	@Override
	public SSLSession getSession() {
		try {
			startHandshake();
		} catch (IOException e) {
			return null;
		}
		return this.session;
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return new String[0];
	}

	@Override
	public String[] getEnabledCipherSuites() {
		return new String[0];
	}

	@Override
	public void setEnabledCipherSuites(String[] suites) {
	}

	@Override
	public String[] getSupportedProtocols() {
		return new String[0];
	}

	@Override
	public String[] getEnabledProtocols() {
		return new String[0];
	}

	@Override
	public void setEnabledProtocols(String[] protocols) {
	}

	@Override
	public void addHandshakeCompletedListener(HandshakeCompletedListener listener) {
		this.listeners.add(listener);
	}

	@Override
	public void removeHandshakeCompletedListener(HandshakeCompletedListener listener) {
		this.listeners.remove(listener);
	}

	@Override
	public void setUseClientMode(boolean mode) {
		if (!mode) {
			throw new IllegalArgumentException();
		}
	}

	@Override
	public boolean getUseClientMode() {
		return true;
	}

	@Override
	public void setNeedClientAuth(boolean need) {
	}

	@Override
	public boolean getNeedClientAuth() {
		return false;
	}

	@Override
	public void setWantClientAuth(boolean want) {
	}

	@Override
	public boolean getWantClientAuth() {
		return false;
	}

	@Override
	public void setEnableSessionCreation(boolean flag) {
	}

	@Override
	public boolean getEnableSessionCreation() {
		return true;
	}

	/**
	 * The session of the finished handshake: the server's certificates and the host.
	 */
	final class TlsSession implements SSLSession {

		final long created = System.currentTimeMillis();

		final HashMap values = new HashMap();

		@Override
		public byte[] getId() {
			return new byte[0];
		}

		@Override
		public SSLSessionContext getSessionContext() {
			return null;
		}

		@Override
		public long getCreationTime() {
			return this.created;
		}

		@Override
		public long getLastAccessedTime() {
			return this.created;
		}

		@Override
		public void invalidate() {
		}

		@Override
		public boolean isValid() {
			return true;
		}

		@Override
		public void putValue(String name, Object value) {
			this.values.put(name, value);
		}

		@Override
		public Object getValue(String name) {
			return this.values.get(name);
		}

		@Override
		public void removeValue(String name) {
			this.values.remove(name);
		}

		@Override
		public String[] getValueNames() {
			return (String[]) this.values.keySet().toArray(new String[0]);
		}

		@Override
		public Certificate[] getPeerCertificates() throws SSLPeerUnverifiedException {
			if (TlsSocketWrapper.this.peerCertificates == null) {
				throw new SSLPeerUnverifiedException("");
			}
			return (Certificate[]) TlsSocketWrapper.this.peerCertificates.clone();
		}

		@Override
		public Certificate[] getLocalCertificates() {
			return null;
		}

		@Override
		public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
			return ((X509Certificate) getPeerCertificates()[0]).getSubjectX500Principal();
		}

		@Override
		public Principal getLocalPrincipal() {
			return null;
		}

		@Override
		public String getCipherSuite() {
			return "";
		}

		@Override
		public String getProtocol() {
			return "TLS";
		}

		@Override
		public String getPeerHost() {
			return TlsSocketWrapper.this.host;
		}

		@Override
		public int getPeerPort() {
			return -1;
		}

		@Override
		public int getPacketBufferSize() {
			return 16709;
		}

		@Override
		public int getApplicationBufferSize() {
			return 16384;
		}
	}
}
