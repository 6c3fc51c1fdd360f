/*
 * Stand-in for Firestore's document snapshot (see FirebaseFirestore in this folder): the fields
 * of one document read by DocumentReference.get().
 */
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public Boolean getBoolean(String field) {
        return (Boolean) data.get(field);
    }

    public String getString(String field) {
        return (String) data.get(field);
    }
}
