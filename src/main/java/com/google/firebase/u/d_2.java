/*
 * Lazily created process-wide registry of f entries: a() returns the single instance through
 * double-checked locking, and b() exposes the set as a read-only view.
 */
package com.google.firebase.u;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class d_2 {
    /**
     * volatile lets the unlocked first check in a() see a fully constructed instance.
     */
    private static volatile d_2 a;
    private final Set<f> b = new HashSet<>();

    d_2() {
    }

    public static d_2 a() {
        if (a == null) {
            synchronized (d_2.class) {
                if (a == null) {
                    a = new d_2();
                }
            }
        }

        return a;
    }

    Set<f> b() {
        synchronized (this.b) {
            return Collections.unmodifiableSet(this.b);
        }
    }
}
