/*
 * Holds shared strings for the security code: dotted property keys, plus a few fixed values that
 * those properties are compared against. TokenInterceptorFactory reads SSO_INTERCEPTOR_TYPE from
 * its Properties and matches the result against the interceptor names here.
 */
package com.jalvono.admin.security;

/**
 * Interface fields are implicitly public, static and final, so the explicit modifiers on later
 * entries change nothing.
 */
public interface Constants {
    String SECURITY_DEBUG = "agile.security.debug";

    String AUTH_SCHEME = "agile.security.auth.scheme";

    /**
     * This is a value for the AUTH_SCHEME property, not a key; AUTH_SCHEME_FORM below is the other
     * value defined here.
     */
    String AUTH_SCHEME_BASIC = "BASIC";

    String AUTH_SCHEME_BASIC_REALM = "agile.security.auth.scheme.basic.realm";

    public final static String AUTH_SCHEME_FORM = "FORM";

    public final static String AUTH_SCHEME_FORM_LOGINPAGE = "agile.security.auth.scheme.form.loginpage";

    public final static String AUTH_SCHEME_FORM_ERRORPAGE = "agile.security.auth.scheme.form.errorpage";

    public final static String SSO_USER_MAPPER_FACTORY = "agile.security.sso.usermapper.factory.class";

    /**
     * TokenInterceptorFactory upper-cases this property's value before comparing it, so a
     * configured "ntlm" selects the NTLM entry below.
     */
    public final static String SSO_INTERCEPTOR_TYPE = "agile.security.sso.interceptor.type";
    /**
     * These names must stay upper-case because the factory compares them with an upper-cased
     * string, so a lower-case letter here could never match.
     */
    public final static String SSO_INTERCEPTOR_SITEMINDER = "SITEMINDER";
    public final static String SSO_INTERCEPTOR_SECUREPROXY = "SECURE-PROXY";
    public final static String SSO_INTERCEPTOR_NTLM = "NTLM";  
    public final static String SSO_INTERCEPTOR_OAM = "OAM";
    public final static String SSO_INTERCEPTOR_SAPPORTAL = "SAP-PORTAL";
    public final static String SSO_INTERCEPTOR_DEFAULT_HTTP_HEADER = "DEFAULT-HTTP-HEADER";

    public final static String SSO_SITEMINDER_AGENT_CONFIG= "agile.security.sso.siteminder.configfile";
    /**
     * This is a path value paired with the key above, not a property key.
     */
    public final static String SSO_SITEMINDER_AGENT_CONFIG_DEF= "/SmHost.conf";

    public final static String SSO_SECUREPROXY_HEADERNAME = "agile.security.sso.secureproxy.header.name";
    public final static String SSO_SECUREPROXY_IPADDR      = "agile.security.sso.secureproxy.ip";

    public final static String SSO_NTLM_DOMAIN_NAME     = "agile.security.sso.ntlm.domain.name";
    public final static String SSO_NTLM_DOMAIN_HOST     = "agile.security.sso.domain.host";
    public final static String SSO_NTLM_WINS_HOST       = "agile.security.sso.wins.host";
    public final static String SSO_NTLM_NETMASK_INCLUDE = "agile.security.sso.ntlm.netmask.include";
    public final static String SSO_NTLM_NETMASK_EXCLUDE = "agile.security.sso.ntlm.netmask.exclude";
    public final static String SSO_NTLM_USERAGENT_INCLUDE = "agile.security.sso.ntlm.useragent.include";
    public final static String SSO_NTLM_RETRY           = "agile.security.sso.ntlm.retry";
	public final static String SSO_IDENTITY_TOKEN		= "agile.security.sso.identitytoken";
	public final static String SSO_DEFAULT_HTTP_HEADER	= "agile.security.sso.default.http.header.name";
    
    /**
     * Unlike the keys above, these three lack the agile. prefix.
     */
    public final static String SSO_ACCESSSDK_INSTALLDIR = "oam.access_server_sdk.install_dir";
    public final static String SSO_OAM_COOKIE 			= "oam.cookie.name";
    public final static String SSO_OAM_HEADER 			= "oam.header.name";

    public final static String SSO_AGENT_NAME 			= "sso.agent.name"; 
}
