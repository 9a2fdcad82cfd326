/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.evsanex.nkmusic.bean;

public class RadioCollectBean {
}
