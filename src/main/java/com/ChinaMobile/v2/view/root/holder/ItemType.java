/*
 * Names the row kinds, each with a fixed int code from 0 to 8 that matches its declaration order.
 */
package com.ChinaMobile.v2.view.root.holder;

public enum ItemType {

    Shortcut(0), Bubble(1), BtnBoxSingle(2), BtnBoxDouble(3), BtnBoxTriple(4), Margin(5),
    MenuHeader(6), MenuBtnNormal(7), MenuOnlineShop(8);

    private final int code;

    ItemType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
