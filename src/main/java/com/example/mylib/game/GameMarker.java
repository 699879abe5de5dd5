/*
 * Empty final class with no fields or methods.
 */
package com.example.mylib.game;

public final class GameMarker {
}
