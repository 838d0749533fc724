/*
 * Declares an empty public class with no fields or methods.
 */
package it.raf.notiziebianconere.util;

public class Security {
}
