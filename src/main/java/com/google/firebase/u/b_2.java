/*
 * Stateless factory, shared as the one instance that b() returns, that builds a c_2 from the
 * container's set of f components and the process-wide d_2 from d_2.a().
 */
package com.google.firebase.u;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class b_2 implements ComponentFactory {
    private static final b_2 a = new b_2();

    private b_2() {
    }

    public static ComponentFactory b() {
        return a;
    }

    @Override
    public Object create(ComponentContainer container) {
        return new c_2(container.setOf(f.class), d_2.a());
    }
}
