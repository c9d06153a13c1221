package com.google.firebase.u;

/**
 * One library's name and version, joined as "name/version" into the user-agent.
 */
public class f {
    private final String a;
    private final String b;

    private f(String name, String version) {
        this.a = name;
        this.b = version;
    }

    /**
     * The constructor is private, so a() is the only way to build one.
     */
    public static f a(String name, String version) {
        return new f(name, version);
    }

    /**
     * b() gives the name and c() the version, as they were passed to a().
     */
    public String b() {
        return this.a;
    }

    public String c() {
        return this.b;
    }
}
