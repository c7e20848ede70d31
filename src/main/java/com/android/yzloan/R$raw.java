/*
 * Holds the int ID of the one raw resource, yzjr.
 */
package com.android.yzloan;

public final class R$raw {
    public static final int yzjr = 2131034112;

    public R$raw() {
    }
}
