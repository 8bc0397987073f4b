/*
 * Names the lists that a stored object row can belong to.
 */
package com.prinorix.storage;

public enum PersistentList {
    UNKNOWN,
    RECENTS,
    PLAYLISTS,
    FAVORITES
}
