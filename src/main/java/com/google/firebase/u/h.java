package com.google.firebase.u;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class h {
    public static Component<?> a(String name, String version) {
        return Component.g(f.a(name, version), f.class);
    }

    /**
     * Unlike a(), the value is computed at creation time from the app Context.
     */
    public static Component<?> b(String name, a_2<Context> extractor) {
        return Component.h(f.class).b(Dependency.i(Context.class)).f(g.b(name, extractor)).d();
    }

    public interface a_2<T> {
        String a(T value);
    }
}
