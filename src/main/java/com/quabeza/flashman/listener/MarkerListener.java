/*
 * Empty interface with no methods to implement or call.
 */
package com.quabeza.flashman.listener;

public interface MarkerListener {
}
