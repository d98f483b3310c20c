/*
 * Declares an empty public class with no fields or methods.
 */
package com.draladex;

public class DataBindingInfo {

}
