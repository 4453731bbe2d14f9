// Stand-in for Firebase Realtime Database's FirebaseDatabase: no server; the whole database is the JSON
// file named by the system property "firebase.database.file", read each time a listener is added.
// Unset property or a missing/unreadable/invalid file: the listener gets onCancelled(DatabaseError).
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
