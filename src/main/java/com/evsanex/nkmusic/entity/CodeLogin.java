/*
 * Holds a phone number and a code in package-private fields, null by default.
 */
package com.evsanex.nkmusic.entity;

public class CodeLogin {
    String phoneCodeNumber;
    String code;
}
