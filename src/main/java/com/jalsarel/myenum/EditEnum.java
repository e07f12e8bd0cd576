/*
 * Declares an enum with no constants, so it has no values.
 */
package com.jalsarel.myenum;

public enum EditEnum {
    ;
}
