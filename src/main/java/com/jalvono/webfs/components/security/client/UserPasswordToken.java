package com.jalvono.webfs.components.security.client;

/**
 * A token of a user with a password (e.g. from HTTP basic authentication); it
 * is valid when the password is the user's.
 */
public class UserPasswordToken extends AuthToken {
    private String password;

    /**
     * The password is kept as given; it is only checked against the user's directory service in
     * SecurityManager.isValid.
     */
    public UserPasswordToken(String userName, String password) {
        super(userName);
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
