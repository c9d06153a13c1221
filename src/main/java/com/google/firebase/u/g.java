/*
 * Component factory whose string is computed when the component is created. It gets the Context
 * from the container, passes it to the stored extractor, and hands the stored name and that result
 * to f.a.
 */
package com.google.firebase.u;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class g implements ComponentFactory {
    private final String a;
    private final h.a_2 b;

    private g(String name, h.a_2 extractor) {
        this.a = name;
        this.b = extractor;
    }

    public static ComponentFactory b(String name, h.a_2 extractor) {
        return new g(name, extractor);
    }

    @Override
    public Object create(ComponentContainer container) {
        return f.a(this.a, this.b.a((Context) container.get(Context.class)));
    }
}
