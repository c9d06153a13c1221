// Stand-in for Firebase Authentication's com.google.firebase.auth.FirebaseAuth (not served here; a
// sign-in service): one instance; nobody is signed in to it, so signOut has nothing to end.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseAuth() { }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) instance = new FirebaseAuth();
        return instance;
    }

    public void signOut() { }
}
