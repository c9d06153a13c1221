/*
 * Builds one space-separated string from two sources of f entries. Entries injected at
 * construction are flattened once by d; entries in the d_2 registry are flattened again on every
 * call to a(). b() declares the component, which depends on the set of f and is built by b_2's
 * factory.
 */
package com.google.firebase.u;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements i {
    private final String a;
    private final d_2 b;

    c_2(Set<f> libraries, d_2 registry) {
        this.a = d(libraries);
        this.b = registry;
    }

    public static Component<i> b() {
        return Component.builder(i.class).add(Dependency.setOf(f.class)).factory(b_2.b()).build();
    }

    // joins the entries as "b/c" pairs separated by spaces
    private static String d(Set<f> libraries) {
        // Example: two entries whose b() and c() give "x","1" and "y","2" yield "x/1 y/2". Order
        // follows the set's iterator, and an empty set yields an empty result.
        StringBuilder builder = new StringBuilder();
        Iterator<f> iterator = libraries.iterator();

        while (iterator.hasNext()) {
            f library = iterator.next();
            builder.append(library.b()).append('/').append(library.c());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }

        return builder.toString();
    }

    @Override
    public String a() {
        String result;
        // The separating space is added only when the registry has entries, so the result never
        // ends in a stray space.
        if (this.b.b().isEmpty()) {
            result = this.a;
        } else {
            result = this.a + ' ' + d(this.b.b());
        }

        return result;
    }
}
