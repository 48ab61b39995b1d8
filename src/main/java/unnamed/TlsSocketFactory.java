/*
 * Supplies TLS client sockets built on BouncyCastle: the layering methods take an existing socket
 * or open a new one to host and port, run a TlsClientProtocol over its streams with a shared
 * SecureRandom, and wrap the result in a TlsSocketWrapper tied to this factory and the host name.
 * Every other socket factory overload, and every cipher-suite query, returns null. A static
 * initializer registers the BouncyCastle provider under the name BC if none is registered yet.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.Security;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.bouncycastle.crypto.tls.TlsClientProtocol;
import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class TlsSocketFactory extends SSLSocketFactory {
    public static TlsSocketFactory instance;
    /**
     * Created once per factory and passed to every TlsClientProtocol it builds.
     */
    SecureRandom random;

    public TlsSocketFactory() {
        try {
            this.random = new SecureRandom();
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ak.<init>(" + ')');
        }
    }

    public Socket createUnsupportedSocket(InetAddress address, int port) throws IOException {
        return null;
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        try {
            // A null socket is replaced by a fresh unconnected one, which the next step connects.
            if (null == socket) {
                socket = new Socket();
            }
            // An already connected socket is used as is; host and port then only reach the TLS
            // wrapper and are not used to reconnect. An unresolvable host makes connect throw
            // UnknownHostException, an IOException that passes the RuntimeException catch
            // unwrapped.
            if (!socket.isConnected()) {
                socket.connect(new InetSocketAddress(host, port));
            }
            // TlsClientProtocol is given the plain socket's input and output streams, so TLS
            // traffic passes over that same connection.
            return this.wrapTlsSocket(host, new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), this.random), 1270991079);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ak.createSocket(" + ')');
        }
    }

    public String[] getNullCipherNames() {
        return null;
    }

    @Override
    public String[] getSupportedCipherSuites() {
        try {
            // Callers receive null, not an empty array.
            return null;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ak.getSupportedCipherSuites(" + ')');
        }
    }

    SSLSocket newTlsSocket(String host, TlsClientProtocol tlsClientProtocol) {
        return new TlsSocketWrapper(this, tlsClientProtocol, host);
    }

    @Override
    public Socket createSocket(InetAddress address, int port) throws IOException {
        try {
            // Only the overloads that take an existing Socket yield a socket; this one returns
            // null.
            return null;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ak.createSocket(" + ')');
        }
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        try {
            return null;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ak.createSocket(" + ')');
        }
    }

    static {
        // Adds the provider only when no provider named BC is registered, so class loading never
        // installs a second copy.
        if (Security.getProvider("BC") == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        try {
            return null;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ak.createSocket(" + ')');
        }
    }

    /**
     * Each call builds a new TlsSocketWrapper holding this factory, the protocol and the host.
     */
    SSLSocket wrapTlsSocket(String host, TlsClientProtocol tlsClientProtocol, final int guard) {
        try {
            return new TlsSocketWrapper(this, tlsClientProtocol, host);
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ak.ay(" + ')');
        }
    }

    /**
     * Repeats createSocket(Socket, String, int, boolean) step for step, but a RuntimeException
     * here reaches the caller without ErrorWrapper wrapping; createLayeredSocketB and
     * createLayeredSocketC do the same.
     */
    public Socket createLayeredSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        if (null == socket) {
            socket = new Socket();
        }
        if (!socket.isConnected()) {
            socket.connect(new InetSocketAddress(host, port));
        }
        return this.wrapTlsSocket(host, new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), this.random), -1195485006);
    }

    public Socket createBoundSocketA(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    public Socket createLayeredSocketB(Socket socket, String host, int port, boolean autoClose) throws IOException {
        if (null == socket) {
            socket = new Socket();
        }
        if (!socket.isConnected()) {
            socket.connect(new InetSocketAddress(host, port));
        }
        return this.wrapTlsSocket(host, new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), this.random), -1892542037);
    }

    public Socket createBoundSocketB(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    public String[] getNullCipherNamesA() {
        return null;
    }

    public String[] getNullCipherNamesB() {
        return null;
    }

    public String[] getNullCipherNamesC() {
        return null;
    }

    public Socket createBoundSocketC(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        try {
            return null;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ak.createSocket(" + ')');
        }
    }

    public Socket createUnboundSocketA(InetAddress address, int port) throws IOException {
        return null;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        try {
            return null;
        } catch (RuntimeException runtimeException) {
            throw ErrorWrapper.wrap(runtimeException, "ak.getDefaultCipherSuites(" + ')');
        }
    }

    public String[] getNullCipherNamesD() {
        return null;
    }

    public Socket createBoundSocketD(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    public Socket createBoundSocketE(String host, int port, InetAddress localAddress, int localPort) throws IOException, UnknownHostException {
        return null;
    }

    public Socket createLayeredSocketC(Socket socket, String host, int port, boolean autoClose) throws IOException {
        if (null == socket) {
            socket = new Socket();
        }
        if (!socket.isConnected()) {
            socket.connect(new InetSocketAddress(host, port));
        }
        return this.wrapTlsSocket(host, new TlsClientProtocol(socket.getInputStream(), socket.getOutputStream(), this.random), -1678205260);
    }

    public Socket createUnboundSocketB(InetAddress address, int port) throws IOException {
        return null;
    }
}
