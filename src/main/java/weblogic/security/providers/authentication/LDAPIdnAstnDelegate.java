/*
 * Maps an X.509 client certificate to a user name by searching an LDAP directory. The constructor
 * copies settings from the MBean into fields and an LDAPServerInfo, then initialize sets the
 * logger, a shared SSL socket factory and a pool of bound connections built by LDAPFactory.
 * assertIdentity takes the head certificate, derives a search base through CertificateMapperImpl
 * and a filter from the configured attributes, searches over a pooled connection, optionally
 * checks for a matching stored certificate, and returns the first user name value. A registered
 * update listener rebuilds the pool when the credential changes, and close releases it.
 */
package weblogic.security.providers.authentication;

import com.bea.common.logger.spi.LoggerSpi;
import com.bea.common.security.ProvidersLogger;
import com.bea.common.security.SecurityLogger;
import com.bea.common.security.service.LDAPSSLSocketFactoryLookupService;
import com.bea.common.security.utils.LDAPServerInfo;

import java.lang.reflect.InvocationTargetException;
import java.net.Socket;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import netscape.ldap.LDAPAttribute;
import netscape.ldap.LDAPAttributeSet;
import netscape.ldap.LDAPCache;
import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPException;
import netscape.ldap.LDAPSearchResults;
import netscape.ldap.LDAPSocketFactory;
import netscape.ldap.util.RDN;

import weblogic.descriptor.BeanUpdateEvent;
import weblogic.descriptor.BeanUpdateListener;
import weblogic.descriptor.BeanUpdateRejectedException;
import weblogic.security.spi.IdentityAssertionException;
import weblogic.security.utils.Factory;
import weblogic.security.utils.Pool;

public final class LDAPIdnAstnDelegate {
    private LoggerSpi log;
    /**
     * Protocol version passed to every bind in LDAPFactory.
     */
    private static final int LDAP_VERSION = 2;
    /**
     * Size argument given to each Pool created in this class.
     */
    private static final int POOL_SIZE = 6;
    /**
     * Characters that, inside a quoted subject value, make convertToFilter strip the surrounding
     * quotes.
     */
    private static final String specialChars = ",+=\n<>#;";


    private LDAPServerInfo serverInfo;
    private String[] userFilterAttrs;
    private String unameAttr;
    private String certAttr;
    private String certMapping;

    private Pool connPool;

    /**
     * Static, so the first instance to run initialize creates it and every later instance reuses
     * that factory and its lookup service.
     */
    private static LDAPSocketFactory idnAstnSocketFactory = null;

    public LDAPIdnAstnDelegate(LDAPX509IdentityAsserterMBean provMBean) {
        setCertAttr(provMBean.getCertificateAttribute());
        setCertMapping(provMBean.getCertificateMapping());
        setUnameAttr(provMBean.getUsernameAttribute());
        setUserFilterAttrs(provMBean.getUserFilterAttributes());

        setServerInfo(new LDAPServerInfo(
                false,
                provMBean.getHost(),
                provMBean.getPort(),
                provMBean.isSSLEnabled(),
                provMBean.getPrincipal(),
                provMBean.getCredential(),
                provMBean.isCacheEnabled(),
                provMBean.getCacheSize(),
                provMBean.getCacheTTL(),
                provMBean.getConnectionRetryLimit()));

        // Must run before the log check below and before the listener is registered, because it
        // assigns log and connPool, which both use.
        initialize(provMBean);

        provMBean.addBeanUpdateListener(createBeanUpdateListener());

        if (log.isDebugEnabled())
            log.debug("Created LDAPIdnAstnDelegate = " + this);
    }

    private BeanUpdateListener createBeanUpdateListener() {
        return new BeanUpdateListener() {

            public void prepareUpdate(BeanUpdateEvent event)
                    throws BeanUpdateRejectedException {
                // every attribute change is allowed - just return
            }

            public void activateUpdate(BeanUpdateEvent event) {
                if (event.getSourceBean() instanceof LDAPX509IdentityAsserterMBean) {
                    BeanUpdateEvent.PropertyUpdate[] propertyUpdates = event
                            .getUpdateList();

                    for (int i = 0; i < propertyUpdates.length; i++) {
                        if (log.isDebugEnabled())
                            log.debug("\n\tChanged attributes: "
                                    + propertyUpdates[i].getPropertyName()
                                    + "\n\tisDynamic:"
                                    + propertyUpdates[i].isDynamic());
                        // Only credential changes act; other properties are just logged. The new
                        // credential goes into serverInfo first so connections made by the new
                        // pool bind with it.
                        if (propertyUpdates[i].getPropertyName()
                                .equalsIgnoreCase("CredentialEncrypted")
                                || propertyUpdates[i].getPropertyName()
                                        .equalsIgnoreCase("Credential")) {
                            serverInfo
                                    .setCredential(((LDAPX509IdentityAsserterMBean) event
                                            .getSourceBean()).getCredential());
                            if (log.isDebugEnabled())
                                log.debug("Credential was changed, conneciton pool will be re-constructed then.");
                            // Connections already pooled still carry the old bind, so the pool is
                            // closed and replaced rather than kept.
                            connPool.close();
                            connPool = new Pool(new LDAPFactory(), POOL_SIZE);
                        }
                    }
                }
            }

            public void rollbackUpdate(BeanUpdateEvent event) {
                // every attribute change is allowed - just return
            }
        };
    }

    /**
     * Assigns log from the helper, creates the shared socket factory only when none exists yet,
     * and builds a fresh connection pool for this instance.
     */
    private synchronized void initialize(LDAPX509IdentityAsserterMBean provMBean) {
        AuthenticationSecurityHelper securityHelper = AuthenticationSecurityHelper
                .getInstance(provMBean);

        log = securityHelper.getIAServiceLogger();

        if (idnAstnSocketFactory == null) {
            LDAPSSLSocketFactoryLookupService sslSocketFactoryLookupService = securityHelper
                    .getLDAPSSLSocketFactoryLookupService();
            idnAstnSocketFactory = new IdnAstnLDAPSocketFactory(
                    sslSocketFactoryLookupService);
        }
        connPool = new Pool(new LDAPFactory(), POOL_SIZE);
        if (log.isDebugEnabled())
            log.debug("Created LDAP Connection Pool");
    }

    /**
     * connPool is null afterwards, so assertIdentity and returnConnection must not be called after
     * close.
     */
    void close() {
        if (log.isDebugEnabled())
            log.debug("LDAPIdnAstnDelegate: closing LDAP connection pool.");
        connPool.close();
        connPool = null;
    }

    /**
     * Returns null when the search finds no entry or the user name attribute has no values; any
     * failure other than an IdentityAssertionException is rethrown as one carrying only the
     * original message.
     */
    public String assertIdentity(Object token) throws IdentityAssertionException {
        String userName = null;
        LDAPConnection conn = null;
        /*
         * we should get an array of certificates (full cert chain), but we are
         * not going to send whole chain to LDAP server. The only certificate we
         * are going to send is the end-user certificate (head of the chain),
         * which must map to a userid in LDAP database.
         */
        if (!(token instanceof X509Certificate[])) {
            // Names the received type for the log and exception; a null token is reported as
            // "null".
            String cls = (token == null) ? "null" : token.getClass().getName();
            if (log.isDebugEnabled())
                log.debug("LDAP X509 identity asserter: expecting an array of X509Certificate, got :"
                        + cls);
            throw new IdentityAssertionException(
                    ProvidersLogger.getLDAPX509IATokenNotCorrect(cls));
        }

        X509Certificate[] certs = (X509Certificate[]) token;
        // Only the end-user certificate at index 0 is used; an empty array is not checked and
        // fails here, outside the try block.
        X509Certificate cert = certs[0];
        boolean foundCertificate = false;

        CertificateMapperImpl mapper = new CertificateMapperImpl(
                getCertMapping(), cert);

        if (log.isDebugEnabled())
            log.debug("Mapping DN:" + mapper.getUserBaseDN());

        String filter = createSearchFilter(cert, getUserFilterAttrs());
        // Requests all user attributes so the entry carries both the certificate and user name
        // attributes read below.
        String[] ldapAttributes = new String[] { "*" };
        try {
            conn = getConnection();
            if (this.log.isDebugEnabled()) {
                this.log.debug("search(\"" + mapper.getUserBaseDN()
                        + "\", \"" + filter + "\", "
                        + ldapAttributes + ")");
            }

            // Subtree search from the mapped base DN; the final false asks for attribute values,
            // not just attribute types.
            LDAPSearchResults searchResults = conn.search(mapper
                    .getUserBaseDN(), LDAPConnection.SCOPE_SUB, filter, ldapAttributes,
                    false);
            // Only the first matching entry is considered; any further matches are ignored.
            if (searchResults.hasMoreElements()) {
                LDAPEntry findEntry = searchResults.next();
                if (this.log.isDebugEnabled()) {
                    this.log.debug("User DN = " + findEntry.getDN());
                }
                LDAPAttributeSet findAttrs = findEntry.getAttributeSet();
                Enumeration enumVals = null;
                // With no certificate attribute configured, the entry found by the filter alone
                // decides the user and no certificate comparison happens.
                if (getCertAttr() != null) {
                    LDAPAttribute ldapCertAttr = findAttrs
                            .getAttribute(getCertAttr());

                    if (ldapCertAttr == null) {
                        if (this.log.isDebugEnabled()) {
                            this.log.debug("No certificate found in the directory");
                        }
                        throw new IdentityAssertionException(
                                SecurityLogger.getNoCertificatesinDLAPDirectory());
                    }

                    enumVals = ldapCertAttr.getByteValues();

                    while (enumVals.hasMoreElements()) {
                        byte[] bytes = (byte[]) enumVals.nextElement();
                        // Each stored value is compared with the presented certificate; the first
                        // match ends the loop, and none matching fails the assertion below.
                        if (!CertificateValidatorImpl.validate(cert, bytes)) {
                            continue;
                        }
                        if (this.log.isDebugEnabled()) {
                            this.log.debug("Found matching certificate");
                        }

                        foundCertificate = true;
                        break;
                    }

                    if (!foundCertificate) {
                        if (this.log.isDebugEnabled()) {
                            this.log
                                    .debug("No matching certificate found in the directory");
                        }
                        throw new IdentityAssertionException(
                                SecurityLogger.getNoMatchingCertificatesinDLAPDirectory());
                    }
                }

                // If the entry lacks this attribute, getAttribute gives null and the resulting
                // NullPointerException is converted by the generic handler below.
                LDAPAttribute ldapUnameAttr = findAttrs
                        .getAttribute(getUnameAttr());
                // Take the first username found.
                enumVals = ldapUnameAttr.getStringValues();
                if (enumVals.hasMoreElements())
                    userName = (String) enumVals.nextElement();
            }
        } catch (IdentityAssertionException iae) {
            // Rethrown unchanged so the next clause does not rewrap it and lose its message.
            throw iae;
        } catch (Exception e) {
            // Also catches LDAPIdnAstnDelegateException from getConnection and LDAPException from
            // search.
            throw new IdentityAssertionException(e.getMessage());
        } finally {
            if (this.log.isDebugEnabled()) {
                this.log.debug("Returning LDAP connection to pool");
            }
            // Runs on every path; conn is null when getConnection failed, which returnConnection
            // ignores.
            returnConnection(conn);
        }
        return userName;
    }

    public void setServerInfo(LDAPServerInfo serverInfo) {
        this.serverInfo = serverInfo;
    }

    public LDAPServerInfo getServerInfo() {
        return serverInfo;
    }

    public void setUserFilterAttrs(String[] userFilterAttrs) {
        this.userFilterAttrs = userFilterAttrs;
    }

    public String[] getUserFilterAttrs() {
        return userFilterAttrs;
    }

    public void setUnameAttr(String unameAttr) {
        this.unameAttr = unameAttr;
    }

    public String getUnameAttr() {
        return unameAttr;
    }

    public void setCertAttr(String certAttr) {
        this.certAttr = certAttr;
    }

    public String getCertAttr() {
        return certAttr;
    }

    public void setCertMapping(String certMapping) {
        this.certMapping = certMapping;
    }

    public String getCertMapping() {
        return certMapping;
    }

    /**
     * Each configured entry is parsed as type=value. A value starting with CERT_SUBJECT names a
     * certificate subject field whose value CertHelper supplies, giving (type=escapedValue); any
     * other entry is copied verbatim in parentheses. Example: {"ou=people"} yields
     * "(&(ou=people)(objectclass=person))", and an empty array yields "(&(objectclass=person))".
     */
    private String createSearchFilter(X509Certificate cert,
            String[] filterAttributes) {
        CertHelper certHelper = new CertHelper(cert);
        String filter = "";

        for (int i = 0; i < filterAttributes.length; i++) {
            RDN rdn = new RDN(filterAttributes[i]);
            if (rdn.getValue().startsWith(CertificateMapperImpl.CERT_SUBJECT)) {
                String rdnValue = certHelper.getValue(rdn.getValue().substring(
                        CertificateMapperImpl.CERT_SUBJECT.length()));
                filter = filter + "(" + rdn.getType() + "="
                        + convertToFilter(rdnValue) + ")";
            } else {
                filter = filter + "(" + filterAttributes[i] + ")";
            }
        }
        // objectclass=person is always ANDed in, so only person entries can match.
        filter = "(&" + filter + "(objectclass=person))";
        if (log.isDebugEnabled())
            log.debug("User Search Filter = " + filter);
        return filter;
    }

    /**
     * Null or empty input is returned as is, without escaping. A quoted value longer than two
     * characters loses its quotes only if it has a leading or trailing space or newline, a special
     * character or a run of whitespace: "\"a,b\"" becomes a,b, while "\"ab\"" keeps its quotes.
     * The result is then escaped.
     */
    private String convertToFilter(String filter) {
        if (filter == null || filter.length() == 0)
            return filter;
        if (filter.startsWith("\"") && filter.endsWith("\"")
                && filter.length() > 2) {
            String temp = filter.substring(1, filter.length() - 1);
            boolean needRemoveQuotes = false;
            // Quoted values ending with a space or newline, or containing
            // special characters, have their surrounding quotes stripped
            char trailChar = temp.charAt(temp.length() - 1);
            // temp has at least one character here because the length check above requires more
            // than two.
            if (trailChar == ' ' || trailChar == '\n')
                needRemoveQuotes = true;
            else {
                for (int i = 0; i < temp.length(); i++) {
                    char c = temp.charAt(i);
                    // Leading space or newline is checked only at index 0; special characters
                    // anywhere count.
                    if ((i == 0 && (c == ' ' || c == '\n'))
                            || (specialChars.indexOf(c) >= 0)) {
                        needRemoveQuotes = true;
                        break;
                    }
                }
            }

            // Values with multiple consecutive whitespace characters are stripped as well
            if (!needRemoveQuotes) {
                // Two or more consecutive whitespace characters anywhere in the value also trigger
                // stripping.
                needRemoveQuotes = temp.matches(".*\\s{2,}.*");
            }

            if (needRemoveQuotes)
                filter = filter.substring(1, filter.length() - 1);
        }

        return escapeFilter(filter);
    }

    /**
     * Replaces the five characters that are special in LDAP search filters with a backslash and
     * two hex digits, per the string filter syntax; for example a*b(c) becomes a\2ab\28c\29. Other
     * characters pass through unchanged.
     */
    private String escapeFilter(String inName) {
        int len = inName.length();
        StringBuffer buf = new StringBuffer(len);
        char ch;

        for (int i = 0; i < len; i++) {
            ch = inName.charAt(i);
            switch (ch) {
            case '*':
                buf.append("\\2a");
                break;
            case '(':
                buf.append("\\28");
                break;
            case ')':
                buf.append("\\29");
                break;
            case '\\':
                buf.append("\\5c");
                break;
            case '\0':
                buf.append("\\00");
                break;
            default:
                buf.append(ch);
            }
        }
        return buf.toString();
    }

    /*
     * take connection out of the pool
     */
    private LDAPConnection getConnection() {
        try {
            // Failures surface as the checked InvocationTargetException, which is wrapped in the
            // unchecked LDAPIdnAstnDelegateException that assertIdentity's generic catch converts.
            LDAPConnection conn = (LDAPConnection) connPool.getInstance();
            if (log.isDebugEnabled())
                log.debug("getConnection return conn:" + conn);
            return conn;
        } catch (InvocationTargetException e) {
            throw new LDAPIdnAstnDelegateException(
                    SecurityLogger.getNoLDAPConnection(), e);
        }
    }

    /*
     * return connection to the pool
     */
    void returnConnection(LDAPConnection conn) {
        // Ignoring null lets assertIdentity call this unconditionally from its finally block.
        if (conn != null) {
            if (log.isDebugEnabled())
                log.debug("returnConnection conn:" + conn);
            connPool.returnInstance(conn);
        }
    }

    /**
     * Inner, not static, so each new connection reads the current serverInfo and log, including a
     * credential replaced by the update listener.
     */
    private class LDAPFactory implements Factory {
        LDAPFactory() {
        }

        public Object newInstance() throws InvocationTargetException {
            try {
                if (log != null && log.isDebugEnabled()) {
                    log.debug("new LDAP connection to host "
                            + serverInfo.getHost()
                            + " port "
                            + serverInfo.getPort()
                            + " use local connection is "
                            + serverInfo.getUseLocalConnection());
                }

                LDAPConnection conn = null;
                // SSL connections use the shared static socket factory; otherwise the SDK's
                // default plain socket is used.
                if (serverInfo.isSSLEnabled()) {
                    conn = new LDAPConnection(idnAstnSocketFactory);
                } else {
                    conn = new LDAPConnection();
                }

                if (log != null && log.isDebugEnabled()) {
                    log.debug("created new LDAP connection " + conn);
                }

                // When debug is on, the SDK trace property is set before connect so the
                // connection's traffic is traced to the named file.
                if (log.isDebugEnabled()) {
                    conn.setProperty("com.netscape.ldap.trace",
                            "+ldap_trace.log");
                }

                conn.connect(serverInfo.getHost(), serverInfo.getPort());

                try {
                    // On bind failure the connection is disconnected, ignoring disconnect errors,
                    // and the original bind exception is rethrown so no unbound connection reaches
                    // the pool.
                    conn.bind(LDAP_VERSION, serverInfo.getPrincipal(), serverInfo
                            .getCredential());
                } catch (LDAPException be) {
                    try {
                        conn.disconnect();
                    } catch (LDAPException de) {
                    }
                    throw be;
                }

                // A cache is attached only when enabled with positive TTL and size; the configured
                // size is multiplied by 1024, so 32 gives an LDAPCache size of 32768.
                if (serverInfo.getCacheEnabled()
                        && (serverInfo.getCacheTTL() > 0)
                        && (serverInfo.getCacheSize() > 0)) {
                    conn.setCache(new LDAPCache(serverInfo.getCacheTTL(),
                            serverInfo.getCacheSize() * 1024));
                }

                if (log != null && log.isDebugEnabled()) {
                    log.debug("connection succeeded");
                }
                return conn;
            } catch (LDAPException e) {
                if (log != null && log.isDebugEnabled()) {
                    log.debug("connection failed " + e);
                }
                // Create a new invocation target exception.
                throw new InvocationTargetException(e);
            }
        }

        /**
         * Disconnect failures are ignored so discarding a connection never throws.
         */
        public void destroyInstance(Object obj) {
            try {

                if (log != null && log.isDebugEnabled()) {
                    log.debug("destroy LDAP connection " + obj);
                }

                ((LDAPConnection) obj).disconnect();
            } catch (LDAPException e) {
            }
        }
    }

    /**
     * Opens SSL sockets for the LDAP SDK using whatever SSLSocketFactory the lookup service
     * supplies.
     */
    private static class IdnAstnLDAPSocketFactory implements LDAPSocketFactory {

        private final LDAPSSLSocketFactoryLookupService sslSocketFactoryLookupService;

        public IdnAstnLDAPSocketFactory(
                LDAPSSLSocketFactoryLookupService svc) {
            this.sslSocketFactoryLookupService = svc;
        }

        public Socket makeSocket(String host, int port) throws LDAPException {
            try {
                // Looked up on every call rather than cached in this object.
                SSLSocketFactory socketFactory =
                        sslSocketFactoryLookupService.getSSLSocketFactory();
                SSLSocket socket =
                        (SSLSocket) socketFactory.createSocket(host, port);
                // Forcing the handshake here makes TLS failures appear as connect errors instead
                // of on the first LDAP read.
                socket.startHandshake();
                return socket;
            } catch (Exception e) {
                // Any failure, including the handshake, is reported as CONNECT_ERROR with the
                // original exception kept as cause.
                LDAPException ex = new LDAPException(e.getMessage(),
                        LDAPException.CONNECT_ERROR);
                ex.initCause(e);
                throw ex;
            }
        }
    }
}
