/*
 * Wraps one boolean, xiala, which starts false and changes only through setXiala.
 */
package com.evsanex.nkmusic.entity;

public class RadioXialaEvent {
    private boolean xiala =false;

    public boolean isXiala() {
        return xiala;
    }

    public void setXiala(boolean xiala) {
        this.xiala = xiala;
    }
}
