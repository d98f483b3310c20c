/*
 * Declares an empty final class with no fields or methods.
 */
package com.draladex;

public final class DralaDexApplication_ComponentTreeDeps {
}
