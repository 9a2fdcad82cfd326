/*
 * Declares an empty class with no fields or methods.
 */
package com.evsanex.nkmusic.utils;

public class DataCleanManager {

}
