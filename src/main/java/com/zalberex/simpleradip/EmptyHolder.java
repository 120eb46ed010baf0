/*
 * Package-private class with no fields and no state; its only constructor does nothing.
 */
package com.zalberex.simpleradip;

class EmptyHolder {

  EmptyHolder() {

  }
}
