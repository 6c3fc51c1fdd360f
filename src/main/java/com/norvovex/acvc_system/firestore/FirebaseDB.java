package com.norvovex.acvc_system.firestore;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.norvovex.acvc_system.BaseActivity;

/**
 * Reads the app's application document from Firestore. It decides whether the app may be used and
 * which message a locked app shows.
 */
public class FirebaseDB {

    private FirebaseFirestore db;

    public void initialize() {
        db = FirebaseFirestore.getInstance();
    }

    public void getApplicationData() {
        db.document("application/acvc_system").get().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null && task.getResult().exists()) {
                DocumentSnapshot document = task.getResult();
                BaseActivity.isApplicationEnable = Boolean.TRUE.equals(document.getBoolean("isEnable"));
                BaseActivity.lockMessage = document.getString("lockMessage");
            }
        });
    }
}
