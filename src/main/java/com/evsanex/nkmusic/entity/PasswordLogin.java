/*
 * Holds a phone number and a password in package-private fields, null by default.
 */
package com.evsanex.nkmusic.entity;

public class PasswordLogin {
    String phonePasswordNumber;
    String password;
}
