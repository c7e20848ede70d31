/*
 * Holds the int ID of the single menu resource, named main.
 */
package com.android.yzloan;

public final class R$menu {
    public static final int main = 2131623936;

    public R$menu() {
    }
}
