/*
 * Callback contract whose single method receives the position of a clicked button.
 */
package com.belmevan.freerewards.dailypoolcoinsv2;

public interface ClickHandler {
    void onMyButtonClicked(int pos);

}
