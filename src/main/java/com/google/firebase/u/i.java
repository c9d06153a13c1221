package com.google.firebase.u;

/**
 * Gives the user-agent string built from the registered library versions.
 */
public interface i {
    /**
     * This is the only abstract member, so a lambda can implement the interface.
     */
    String a();
}
