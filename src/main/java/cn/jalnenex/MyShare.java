/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package cn.jalnenex;

public class MyShare {
	
}
