/*
 * Offers two ways to contribute an f entry to the container's set of f: a() takes a fixed name and
 * version, and b() takes a string that g derives from the required Context at creation time.
 */
package com.google.firebase.u;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class h {
    public static Component<?> a(String name, String version) {
        return Component.intoSet(f.a(name, version), f.class);
    }

    public static Component<?> b(String name, a_2<Context> extractor) {
        return Component.intoSetBuilder(f.class).add(Dependency.required(Context.class)).factory(g.b(name, extractor)).build();
    }

    /**
     * Converts one value, the Context in b(), into the string that g passes on.
     */
    public interface a_2<T> {
        String a(T value);
    }
}
