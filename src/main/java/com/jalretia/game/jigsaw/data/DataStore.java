/*
 * Declares a final, memberless class that holds no state and defines no behavior.
 */
package com.jalretia.game.jigsaw.data;

public final class DataStore {
}
