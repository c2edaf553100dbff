package com.jalvono.admin.security.interceptor;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import jcifs.Config;
import jcifs.UniAddress;
import jcifs.ntlmssp.Type1Message;
import jcifs.ntlmssp.Type2Message;
import jcifs.ntlmssp.Type3Message;
import jcifs.smb.NtlmChallenge;
import jcifs.smb.NtlmPasswordAuthentication;
import jcifs.smb.SmbAuthException;
import jcifs.smb.SmbSession;
import jcifs.util.Base64;

/**
 * Interceptor to handle Windows NTLM Authentication. The service delivers an
 * NTLM challenge to the browser providing an encrypted user id and password (no
 * X-Forms authenticator dialog box.) This service uses JCIFS API to handle NTLM
 * requests.
 * <p>
 * Following properties have to be set in startup_webclient.properties file for
 * this interceptor:
 * 
 * <pre>
 * Required:
 *   agile.security.sso.httptoken.handlerclass
 *   = com.jalvono.admin.security.interceptor.NtlmInterceptor
 *   agile.security.sso.domain.host
 *   (domain controller IP address or host name)
 *   agile.security.sso.ntlm.domain.name
 *   (domain name to control who gets ntlm, and who gets form authenticator)
 *
 * Optional:
 *   agile.security.sso.ntlm.netmask.include (comma- or semicolon-separated
 *   list of netmasks whose clients are allowed to use NTLM... clients
 *   matching none of them do not get NTLM)
 *   agile.security.sso.ntlm.netmask.exclude (comma- or semicolon-separated
 *   list of netmasks whose clients are not allowed to use NTLM... will
 *   override allowed netmasks)
 *   agile.security.sso.ntlm.useragent.include (comma- or semicolon-separated
 *   list of user-agent keywords. Used to specify what browsers
 *   support NTLM. Only user agents containing one of these keywords
 *   get NTLM.)
 *   agile.security.sso.ntlm.retry (whether to repeatedly challenge
 *   the user for NTLM authentication after an initial failed
 *   attempt. 0 means repeated retry is allowed until some
 *   other authentication mechanism is successfully invoked.
 *   Values of 1 or greater means NTLM challenges will be
 *   repeated up to the specified number of times, after which
 *   other authentication mechanisms will be tried.)
 *   agile.security.sso.wins.host
 *   Specifies the WINS server to use for name resolution.
 * </pre>
 * <p>
 * Following is a sample configurations in startup_webclient.properties file:
 * 
 * <pre>
 * 
 * agile.security.sso.httptoken.handlerclass
 *   = com.jalvono.admin.security.interceptor.NtlmInterceptor
 * agile.security.sso.domain.host
 *   = dc.corp.example
 * agile.security.sso.ntlm.domain.name
 *   = myDomain
 * agile.security.sso.wins.host
 *   = dc.corp.example
 * </pre>
 * 
 */
public class NtlmInterceptor extends HttpTokenInterceptor {

    /**
     * NTLM message type, read from byte 8 of the decoded message, right after the 8-byte
     * "NTLMSSP\0" signature.
     */
    private static final byte NTLM_MSG_T1 = 0x01;
    private static final byte NTLM_MSG_T3 = 0x03;
    /**
     * Request attribute key. getSSOUserId stores the Base64 Type 2 message under it, and
     * challengeClient sends it back in the same request.
     */
    private static final String ID_NTLM_MSG_T2 = "ntlm.msg.t2";
    /**
     * Request-scoped marker set when the client's domain does not match, so that skipNTLM falls
     * back to the default challenge.
     */
    private static final String NTLM_SKIP = "ntlm.skip";
    /**
     * Session attribute key for the MutableInt counting bare "NTLM" challenges; it is used only
     * when ntlmRetry > 0.
     */
    private static final String NTLM_RETRY_COUNTER = "ntlm.retry.counter";
    private static final String DOMAIN_NAME = "domain.name";
    private static final String DOMAIN_CONTROLLER = "domain.controller";
    private static final String WINS = "netbios.wins";

    /**
     * init replaces these defaults with the raw property values, so a missing property leaves
     * null, not "".
     */
    private String domainName = "";
    private String dcHost = "";
    private List ntlmIncludeAddr = new ArrayList();
    private List ntlmExcludeAddr = new ArrayList();
    private List userAgentInclude = new ArrayList();
    /**
     * 0, or any negative value, disables the retry limit because every check uses ntlmRetry > 0.
     */
    private int ntlmRetry = 0;

    /**
     * Initializes the interceptor
     */
    @Override
    public void init(Properties props) {
        super.init(props);

        String netmaskInclude = props
                .getProperty("agile.security.sso.ntlm.netmask.include");
        if (netmaskInclude != null && netmaskInclude.length() > 0) {
            // Commas and semicolons both split the list. Empty tokens are dropped, but tokens are
            // not trimmed, so "a, b" yields " b".
            StringTokenizer st = new StringTokenizer(netmaskInclude, ",;");
            while (st.hasMoreTokens()) {
                ntlmIncludeAddr.add(new NetMaskEvaluator(st.nextToken()));
            }
        }

        String netmaskExclude = props
                .getProperty("agile.security.sso.ntlm.netmask.exclude");
        if (netmaskExclude != null && netmaskExclude.length() > 0) {
            StringTokenizer st = new StringTokenizer(netmaskExclude, ",;");
            while (st.hasMoreTokens()) {
                ntlmExcludeAddr.add(new NetMaskEvaluator(st.nextToken()));
            }
        }

        String useragentInclude = props
                .getProperty("agile.security.sso.ntlm.useragent.include");
        if (useragentInclude != null && useragentInclude.length() > 0) {
            StringTokenizer st = new StringTokenizer(useragentInclude, ",;");
            while (st.hasMoreTokens()) {
                // Keywords keep any surrounding spaces and are later matched case-sensitively as
                // substrings of User-Agent.
                userAgentInclude.add(st.nextToken());
            }
        }

        String retry = props.getProperty("agile.security.sso.ntlm.retry");
        if (retry != null && retry.length() > 0) {
            // A non-numeric value throws NumberFormatException out of init.
            ntlmRetry = Integer.parseInt(retry);
        }

        String wins = props.getProperty("agile.security.sso.wins.host");
        if (wins != null) {
            // jcifs Config is static, so this WINS setting applies to every jcifs use in the JVM.
            // An empty value is still set.
            Config.setProperty("jcifs.netbios.wins", wins);
        }

        // A null dcHost selects a domain-wide challenge cached on the session instead of a fixed
        // controller.
        dcHost = props.getProperty("agile.security.sso.domain.host");
        // A null domainName disables domain filtering: any domain from the Type 3 message is
        // accepted.
        domainName = props.getProperty("agile.security.sso.ntlm.domain.name");
    }

    /**
     * Cleanup interceptor properties
     */
    public void cleanup() {
    }

    /**
     * Uses a series of NTLM messages to get user id from the NT server
     * 
     * @param request
     *            the client's HttpServletRequest object; used to access request
     *            header
     * @return SSO user id from the NTLM Authentication.
     */
    @Override
    protected String getSSOUserId(HttpServletRequest request) {
        String ssoUserId = null;
        // The session is created up front because the domain challenge may be cached on it between
        // handshake requests.
        HttpSession session = request.getSession(true);

        String authHeader = request.getHeader("Authorization");
        if (authHeader == null || !authHeader.startsWith("NTLM")) {
            return ssoUserId;
        }

        try {
            // substring(5) drops "NTLM ". A bare "NTLM" header or a message shorter than 9 bytes
            // throws here, and the outer catch turns that into a null user.
            byte[] message = Base64.decode(authHeader.substring(5));
            // A Type 1 message never yields a user. It only prepares the Type 2 reply and returns
            // null so that challengeClient answers 401.
            if (message[8] == NTLM_MSG_T1) {
                Type1Message type1 = new Type1Message(message);
                byte[] challenge = null;
                UniAddress dc = null;
                // The challenge is kept on the session so that the Type 3 message of a later
                // request is checked against the same challenge.
                if (dcHost == null) {
                    NtlmChallenge chal = (NtlmChallenge) session
                            .getAttribute("NtlmHttpChal");
                    if (chal == null) {
                        chal = SmbSession.getChallengeForDomain();
                        session.setAttribute("NtlmHttpChal", chal);
                    }
                    dc = chal.dc;
                    challenge = chal.challenge;
                } else {
                    // The challenge is requested from the configured controller; the boolean makes
                    // jcifs treat dcHost as a possible NetBIOS name.
                    dc = UniAddress.getByName(dcHost, true);
                    challenge = SmbSession.getChallenge(dc);
                }
                if (DEBUG) {
                    System.out.println("\t\tType1 message: " + type1);
                }

                // The Type 2 message combines the client's Type 1 flags with the controller's
                // challenge; no target information is passed.
                Type2Message type2 = new Type2Message(type1, challenge, null);
                String t2_msg = Base64.encode(type2.toByteArray());

                // hand the t2 message on to challengeClient via the request
                request.setAttribute(ID_NTLM_MSG_T2, t2_msg);
            } else if (message[8] == NTLM_MSG_T3) {
                Type3Message type3 = new Type3Message(message);
                // Absent LM or NT responses are passed on as empty arrays rather than null.
                byte[] lmResponse = type3.getLMResponse();
                if (lmResponse == null) {
                    lmResponse = new byte[0];
                }
                byte[] ntResponse = type3.getNTResponse();
                if (ntResponse == null) {
                    ntResponse = new byte[0];
                }

                UniAddress dc = null;
                byte[] challenge = null;
                if (dcHost == null) {
                    NtlmChallenge chal = (NtlmChallenge) session
                            .getAttribute("NtlmHttpChal");
                    if (chal == null) {
                        chal = SmbSession.getChallengeForDomain();
                        session.setAttribute("NtlmHttpChal", chal);
                    }
                    dc = chal.dc;
                    challenge = chal.challenge;
                } else {
                    dc = UniAddress.getByName(dcHost, true);
                    challenge = SmbSession.getChallenge(dc);
                }

                // filter on domain name if desired
                if (domainName == null
                        || domainName.equalsIgnoreCase(type3.getDomain())) {

                    NtlmPasswordAuthentication ntlm = new NtlmPasswordAuthentication(
                            type3.getDomain(), type3.getUser(), challenge,
                            lmResponse, ntResponse);

                    if (ntlm != null) {
                        try {
                            // Only SmbAuthException (rejected credentials) is handled here.
                            // Network and other errors reach the outer catch. The returned id is
                            // the bare user name, without its domain.
                            SmbSession.logon(dc, ntlm);

                            // authenticated
                            ssoUserId = type3.getUser();
                            if (DEBUG) {
                                System.out
                                        .println("\t\t [NtlmInterceptor]Login successful! sso user id: "
                                                + ssoUserId);
                            }

                        } catch (SmbAuthException exp) {
                            ssoUserId = null;
                            if (DEBUG) {
                                System.out
                                        .println("\t\t [NtlmInterceptor]Caught exception authenticating with Domain Controller");
                                exp.printStackTrace();
                            }
                        }
                    }
                } else {
                    if (DEBUG) {
                        System.out.println("\t\t Domain: " + type3.getDomain());
                        System.out
                                .println("\t\t Domain did not match, so using form authenticator");
                        System.out
                                .println("\t\t Returning from NtlmInterceptor::getSSOUserId");
                    }

                    // this is the authorization to accept login via form
                    // authenticator; it is kept request scoped, not on the
                    // session
                    request.setAttribute(NTLM_SKIP, "true");

                    // Returns null together with NTLM_SKIP so that challengeClient sends the form
                    // challenge instead of another NTLM round.
                    return null;
                }

            } // type3 message
        } catch (Exception e) {
            ssoUserId = null;
            if (DEBUG) {
                System.out
                        .println("\t\t [NtlmInterceptor]Caught exception when communicating with domain controller!");
                e.printStackTrace();
            }
        }

        return ssoUserId;
    } // end getSSOUserId

    /**
     * NTLM Interceptor does have a challenge
     * 
     * @return true, meaning the interceptor has a challenge
     */
    @Override
    public boolean isChallengeRequired() {
        return true;
    }

    /**
     * This method challenges the client to either log into the NT server, or to
     * proceed on to form authenticator. The header varies to enable the client
     * to get from one challenge to the other.
     */
    @Override
    public void challengeClient(HttpServletRequest request,
            HttpServletResponse response) {

        if (DEBUG)
            System.out.println("\t\t [NTLMInterceptor]challengeClient");

        // fall back to the default challenge when the request is not
        // eligible for NTLM
        if (skipNTLM(request)) {
            super.challengeClient(request, response);
            return;
        }

        // This is per NTLM spec
        response.setHeader("Connection", "Keep-Alive");
        String authChallenge = "NTLM";
        // A bare "NTLM" challenge asks the browser to start the handshake; "NTLM <type2>"
        // continues it with the server challenge.
        response.setStatus(response.SC_UNAUTHORIZED);
        if (request.getAttribute(ID_NTLM_MSG_T2) != null) {
            authChallenge = "NTLM " + request.getAttribute(ID_NTLM_MSG_T2);
        }

        if (DEBUG)
            System.out.println("\t\t NtlmInterceptor reject challenge: "
                    + authChallenge);

        try {
            response.setHeader("WWW-Authenticate", authChallenge);
            // flushBuffer commits the response, so every header must be set before this line.
            response.flushBuffer();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }

        // take note of the challenge on the session (if desired)
        // if someone fails NTLM authentication too often, we
        // should forward him on to the form authenticator
        if (ntlmRetry > 0 && request.getAttribute(ID_NTLM_MSG_T2) == null) {
            HttpSession session = request.getSession(true);
            MutableInt retryCounter = (MutableInt) session
                    .getAttribute(NTLM_RETRY_COUNTER);
            if (retryCounter == null) {
                retryCounter = new MutableInt(1);
                session.setAttribute(NTLM_RETRY_COUNTER, retryCounter);
            } else {
                int currCounter = retryCounter.inc();
                if (DEBUG)
                    System.out.println("\t\t NTLMInterceptor challenged ntlm "
                            + currCounter + " times");
            }
        }

        if (DEBUG) {
            System.out.println("\t\t Returning from NTLMInterceptor.reject()");
        }
    }

    /**
     * Whether or not this user's request is eligible for NTLM treatment.
     * 
     * @param request
     *            the HttpServletRequest that contains citirioa for evaluation
     * @return true if we should not challenge the user with NTLM, false if we
     *         may do so.
     */
    private boolean skipNTLM(HttpServletRequest request) {
        // been challenged at least once and then returned with form
        // authenticator authorization?
        if (request.getAttribute(NTLM_SKIP) != null) {
            return true;
        }

        // retries not turned on, or not yet exhausted?
        if (ntlmRetry > 0) {
            HttpSession session = request.getSession(true);
            MutableInt retryCounter = (MutableInt) session
                    .getAttribute(NTLM_RETRY_COUNTER);
            // A request that carries a pending Type 2 message is never cut off mid-handshake, even
            // when the limit is reached.
            if (retryCounter != null && retryCounter.intValue() >= ntlmRetry
                    && request.getAttribute(ID_NTLM_MSG_T2) == null) {
                return true;
            }
        }

        // user-agent supports NTLM?
        boolean supportedAgent = userAgentInclude.isEmpty();
        String userAgent = request.getHeader("User-Agent");
        for (int i = 0; i < userAgentInclude.size(); i++) {
            String userAgentFilter = (String) userAgentInclude.get(i);
            if (userAgentFilter != null && userAgent != null) {
                int pos = userAgent.indexOf(userAgentFilter);
                if (pos > -1) {
                    supportedAgent = true;
                    break;
                }
            }
        }
        if (!supportedAgent) {
            return true;
        }

        // user is in an excluded subnet?
        String clientIP = request.getRemoteAddr();
        for (int i = 0; i < ntlmExcludeAddr.size(); i++) {
            NetMaskEvaluator netMaskEval = (NetMaskEvaluator) ntlmExcludeAddr
                    .get(i);
            if (netMaskEval.isMember(clientIP)) {
                return true;
            }
        }

        // user is not in included subnet?
        for (int i = 0; i < ntlmIncludeAddr.size(); i++) {
            NetMaskEvaluator netMaskEval = (NetMaskEvaluator) ntlmIncludeAddr
                    .get(i);
            if (netMaskEval.isMember(clientIP)) {
                return false;
            }
        }
        // With no include list every remaining client may use NTLM. With a non-empty list, a
        // client that matches none is skipped.
        return !ntlmIncludeAddr.isEmpty();
    }

    /**
     * Mutable counter kept on the session. Used for recording frequency of
     * challenges.
     */
    private class MutableInt {
        MutableInt(int val) {
            value = val;
        }

        int inc() {
            return ++value;
        }

        int intValue() {
            return value;
        }

        int value = 0;
    }

    /**
     * Private class to netmask computations to w/NTLM includes and excludes of
     * user locations.
     */
    private class NetMaskEvaluator {
        NetMaskEvaluator(String ipAddrNetMask) {
            try {
                InetAddress netAddr = InetAddress.getByName(ipAddrNetMask);
                byte[] addr = netAddr.getAddress();
                // A non-IPv4 value only prints a message. Construction continues with the first
                // four bytes, and a shorter array throws here.
                if (addr.length != 4) {
                    System.out
                            .println("\t\t Error: Not a valid IPv4 address or network mask: "
                                    + ipAddrNetMask);
                }
                netMask |= ((addr[0] & 0xFF) << 24);
                netMask |= ((addr[1] & 0xFF) << 16);
                netMask |= ((addr[2] & 0xFF) << 8);
                netMask |= (addr[3] & 0xFF);
            } catch (IOException ioe) {
                ioe.printStackTrace();
                netMask = 0;
            }
        }

        boolean isMember(String ipAddr) {
            try {
                InetAddress netAddr = InetAddress.getByName(ipAddr);
                byte[] addr = netAddr.getAddress();
                int ipv4Addr = 0;
                ipv4Addr |= ((addr[0] & 0xFF) << 24);
                ipv4Addr |= ((addr[1] & 0xFF) << 16);
                ipv4Addr |= ((addr[2] & 0xFF) << 8);
                ipv4Addr |= (addr[3] & 0xFF);
                int result = (netMask & ipv4Addr);
                return (ipv4Addr == result);
            } catch (IOException ioe) {
                ioe.printStackTrace();
            }
            return false;
        }

        /**
         * The initializer runs before the constructor body, so the |= steps start from 0.
         */
        private int netMask = 0;
    }
}
