/*
 * Declares an empty utility class with no fields or methods.
 */
package com.quabeza.flashman.controller.utils;

public class JsonCreateUtil {
}
