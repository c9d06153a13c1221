/*
 * Checks the user agent a ComponentRuntime gives for sets of components, and the equality of b_2.
 * userAgent builds a runtime from the given components alone, with no registrars and an executor
 * that runs work on the calling thread, then fetches i and returns its a().
 */
package com.google.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.t.b_2;
import com.google.firebase.u.c_2;
import com.google.firebase.u.h;
import com.google.firebase.u.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FirebasePartsTest {
    private static String userAgent(Component<?>... components) {
        ComponentRuntime runtime = new ComponentRuntime(Runnable::run,
                Collections.<ComponentRegistrar>emptyList(), components);
        return runtime.get(i.class).a();
    }

    @Test
    public void runtimeGivesUserAgentOfRegisteredLibrary() {
        // These components give exactly "lib/1.2", with no separator.
        assertEquals("lib/1.2", userAgent(h.a("lib", "1.2"), c_2.b()));
    }

    @Test
    public void versionFromContextJoinsOtherLibrariesWithSpace() {
        Context context = RuntimeEnvironment.getApplication();
        String agent = userAgent(Component.of(context, Context.class), h.a("lib", "1.2"),
                h.b("app", Context::getPackageName), c_2.b());

        // With the Context registered too, the agent has two space-separated entries, one of them
        // carrying the app's package name.
        assertEquals(2, agent.split(" ").length);
        assertTrue(agent.contains("lib/1.2"));
        assertTrue(agent.contains("app/com.talbevio"));
    }

    @Test
    public void tokenObjectComparesByToken() {
        // Equality and hashCode follow the constructor argument, null included, and an instance
        // does not equal the bare String "x".
        assertEquals(new b_2("x"), new b_2("x"));
        assertEquals(new b_2("x").hashCode(), new b_2("x").hashCode());
        assertEquals(new b_2(null), new b_2(null));
        assertNotEquals(new b_2("x"), new b_2("y"));
        assertNotEquals(new b_2("x"), "x");
    }
}
