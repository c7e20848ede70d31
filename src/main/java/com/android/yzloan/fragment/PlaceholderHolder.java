/*
 * Empty class that declares no fields, constructors or methods of its own.
 */
package com.android.yzloan.fragment;

class PlaceholderHolder {
}
