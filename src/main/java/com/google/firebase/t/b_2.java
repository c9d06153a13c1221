/*
 * Holds a single token string with value semantics: equals, hashCode and toString all read only
 * that string, so two instances with equal tokens, or both null, are equal and hash alike.
 */
package com.google.firebase.t;

import com.google.android.gms.common.internal.Objects;

public class b_2 {
    private String a;

    public b_2(String token) {
        this.a = token;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof b_2)) {
            return false;
        } else {
            b_2 o = (b_2) other;
            return Objects.equal(this.a, o.a);
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(new Object[]{this.a});
    }

    @Override
    public String toString() {
        return Objects.toStringHelper(this).add("token", this.a).toString();
    }
}
