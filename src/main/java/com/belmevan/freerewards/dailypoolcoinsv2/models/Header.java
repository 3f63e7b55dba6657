package com.belmevan.freerewards.dailypoolcoinsv2.models;

/**
 * A section title in the code list. It has no code, and its title is its type.
 */
public class Header extends ContentItem {
    public Header(String title) {
        // The title is kept in type so the adapter shows it as the row's text. code stays null.
        type = title;
    }
}
