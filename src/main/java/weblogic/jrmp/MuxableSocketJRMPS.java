/*
 * An SSL variant of the JRMP socket for accepted connections only; newSocket refuses outbound use.
 * On each getSubject call, the client identity is derived from the peer certificate chain, which
 * is asserted through the authentication service of the "weblogicDEFAULT" realm. A peer without
 * certificates, or one whose assertion fails, yields a null subject.
 */
package weblogic.jrmp;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.AccessController;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSocket;
import javax.security.auth.login.LoginException;

import weblogic.protocol.ServerChannel;
import weblogic.security.acl.internal.AuthenticatedSubject;
import weblogic.security.service.PrincipalAuthenticator;
import weblogic.security.service.PrivilegedActions;
import weblogic.security.service.SecurityService;
import weblogic.security.service.SecurityServiceManager;
import weblogic.security.utils.SSLCertUtility;
import weblogic.utils.io.Chunk;

final class MuxableSocketJRMPS extends MuxableSocketJRMP {

    private AuthenticatedSubject subject;
    private boolean authenticated = false;

    public MuxableSocketJRMPS(Chunk firstByte, Socket socket,
            ServerChannel channel) throws IOException {

        super(firstByte, socket, channel);
    }

    protected Socket newSocket(InetAddress host, int port) {
        // Any attempt to open an outbound socket through this class fails.
        throw new UnsupportedOperationException("newSocket()");
    }

    public byte getQOS() {
        // Always the constant 102.
        return 102;
    }

    public AuthenticatedSubject getSubject() {
        if (!authenticated) {
            this.subject = authenticate();
        }
        return subject;
    }

    private AuthenticatedSubject authenticate() {
		X509Certificate[] certs = null;

		// The cast requires the underlying socket to be an SSLSocket.
		SSLSocket socket = (SSLSocket) getSocket();

		try {
			// Any failure to get the chain is treated the same as a peer that sent no
			// certificates.
			certs = SSLCertUtility.getPeerCertChain(socket);
		} catch (Exception e) {
		}

		if (certs != null) {
			String certType = "X.509";
			// uses the default realm, weblogicDEFAULT

			AuthenticatedSubject kernelid = (AuthenticatedSubject) AccessController.doPrivileged(
				PrivilegedActions.getKernelIdentityAction());

			PrincipalAuthenticator pa = (PrincipalAuthenticator) (Object) SecurityServiceManager.getSecurityService(kernelid, "weblogicDEFAULT", SecurityService.ServiceType.AUTHENTICATION);

			try {
			// The whole chain is asserted as an "X.509" token; a LoginException yields a null
			// subject, not an error.
			return pa.assertIdentity(certType, certs, this);
			} catch (LoginException le) {
			return null;
			}

		}
		return null;
	}

    protected final boolean isSecure() {
        return true;
    }
}
