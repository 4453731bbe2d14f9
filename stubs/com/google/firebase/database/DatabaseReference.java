// Stand-in for Firebase Realtime Database's DatabaseReference: a "/"-separated path into the JSON file
// named by the system property "firebase.database.file" (see FirebaseDatabase). The listener is told
// once, on the main looper; the file is not watched for later changes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataSnapshot snapshot;
            try {
                String file = System.getProperty("firebase.database.file");
                if (file == null) throw new IllegalStateException("firebase.database.file is not set");
                snapshot = new DataSnapshot(new JSONObject(
                        new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
                for (String name : path.split("/")) {
                    if (!name.isEmpty()) snapshot = snapshot.child(name);
                }
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError(e.toString()));
                return;
            }
            listener.onDataChange(snapshot);
        });
        return listener;
    }
}
