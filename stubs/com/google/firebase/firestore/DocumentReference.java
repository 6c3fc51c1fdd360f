/*
 * Stand-in for Firestore's document reference (see FirebaseFirestore in this folder): get() answers
 * at once, through a real play-services Task, with the document that locks the app.
 */
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class DocumentReference {

    public Task<DocumentSnapshot> get() {
        Map<String, Object> data = new HashMap<>();
        data.put("isEnable", false);
        data.put("lockMessage", "This application is locked, please contact the administrator");
        return Tasks.forResult(new DocumentSnapshot(data));
    }
}
