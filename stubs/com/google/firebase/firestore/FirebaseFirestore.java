/*
 * Stand-in for Firestore's client, which no registry serves here: the members FirebaseDB calls.
 * Like a licence server's stand-in it always refuses: every document it reads answers with the
 * app disabled and a lock message.
 */
package com.google.firebase.firestore;

public class FirebaseFirestore {

    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public DocumentReference document(String path) {
        return new DocumentReference();
    }
}
