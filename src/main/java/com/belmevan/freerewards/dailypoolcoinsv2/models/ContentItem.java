package com.belmevan.freerewards.dailypoolcoinsv2.models;

/**
 * One row of the content file: a reward code, a reward link, or the banner offer (its text in
 * amount, its URL in code). selected is the row's status, shown as its button label.
 */
public class ContentItem {
    public String code;
    String type;
    String amount;
    /**
     * Gson builds items through the default constructor. A row whose JSON has no selected field
     * therefore starts as APPLY.
     */
    String selected = "APPLY";

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
