/*
 * Class with an empty constructor and no fields or behaviour.
 */
package com.android.yzloan.fragment;

class EmptyPlaceholder {
    EmptyPlaceholder() {

    }
}
