// Stand-in for com.google.firebase:firebase-database (see FirebaseDatabase): the type that
// ValueEventListener.onCancelled receives. The in-memory tree raises none.
package com.google.firebase.database;

public class DatabaseError {
}
