/*
 * Declares an empty ImageSelector class with no fields or methods.
 */
package com.jalsavan.app.util;

public class ImageSelector {
}
