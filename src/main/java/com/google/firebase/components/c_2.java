/*
 * Empty package-private final class; it declares no state or behaviour.
 */
package com.google.firebase.components;

final class c_2 {
}
