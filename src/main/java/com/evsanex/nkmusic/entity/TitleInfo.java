package com.evsanex.nkmusic.entity;

/**
 * Holds one package-private string with no accessors.
 */
public class TitleInfo {
    String title;
}
