// Stand-in for com.google.firebase:firebase-database (see FirebaseDatabase).
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot snapshot);

    /** Never called by the in-memory tree, which has no access rules. */
    void onCancelled(@NonNull DatabaseError error);
}
