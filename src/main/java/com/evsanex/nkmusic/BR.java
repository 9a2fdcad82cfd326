/*
 * Constant integer ids, counting up from zero, that name this package's data-binding variables.
 */
package com.evsanex.nkmusic;

public class BR {
  public static final int _all = 0;
  public static final int codelogin = 1;
  public static final int mainmenu = 2;
  public static final int passwordlogin = 3;
  public static final int titleinfo = 4;
}
