/*
 * Declares an empty public class with no fields or methods.
 */
package cn.jalnenex;

public class Wangpan_shipin {
}
