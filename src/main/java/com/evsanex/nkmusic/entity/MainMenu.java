/*
 * Holds phone number, image and code strings in package-private fields, null by default.
 */
package com.evsanex.nkmusic.entity;

public class MainMenu {
    String phoneCodeNumber;
    String image;
    String code;

}
