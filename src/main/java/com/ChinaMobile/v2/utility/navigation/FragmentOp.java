/*
 * Enumerates the fragment operations ADDBASE, ADD, REPLACE and REMOVE; the constants carry no
 * data.
 */
package com.ChinaMobile.v2.utility.navigation;

public enum FragmentOp {
    ADDBASE,
    ADD,
    REPLACE,
    REMOVE
}
