/*
 * Wraps the platform's default TLS socket factory and passes each socket made by the five
 * overridden createSocket methods through enableTLS before returning it. Those methods differ only
 * in how the delegate opens or layers the connection, while the cipher-suite queries go straight
 * to the delegate. The factory keeps no state beyond the delegate.
 */
package com.daldevex.storeharmony.stocker;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * An SSLSocketFactory over the platform's default TLS context that turns on TLS 1.1 and 1.2,
 * where supported, on every socket it makes (older devices have them off by default). The Api clients are given one
 * through getHttpClient().setSslSocketFactory.
 */
public class TLSSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        // Null key managers, trust managers and random source make the context use the platform
        // defaults for each; init must run before getSocketFactory, which throws on an
        // uninitialised context.
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket; autoClose decides whether closing the TLS
        // socket also closes s.
        return enableTLS(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * A socket that is not an SSLSocket comes back untouched. Example: enabled {TLSv1}, supported
     * {TLSv1, TLSv1.1, TLSv1.2} gives enabled {TLSv1, TLSv1.1, TLSv1.2}. A protocol already
     * enabled is not added twice, one the socket does not support is never added, and nothing
     * already enabled is removed.
     */
    private Socket enableTLS(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket sslSocket = (SSLSocket) socket;
            java.util.List<String> protocols = new java.util.ArrayList<>(java.util.Arrays.asList(sslSocket.getEnabledProtocols()));
            for (String protocol : sslSocket.getSupportedProtocols()) {
                if ((protocol.equals("TLSv1.1") || protocol.equals("TLSv1.2")) && !protocols.contains(protocol)) {
                    protocols.add(protocol);
                }
            }
            sslSocket.setEnabledProtocols(protocols.toArray(new String[0]));
        }
        return socket;
    }
}
