// Stand-in for Firebase Instance ID: this app instance's id and push token, made once on the device and kept in its preferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.prinorix.app.App;

import e.j.b.e.i.d0;
import e.j.b.e.i.g_2;
import e.j.d.q.o_2;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final Context context;

    public FirebaseInstanceId(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(App.instance);
        }
        return instance;
    }

    // getInstanceId: completes at once with this instance's token
    public g_2<o_2> g() {
        SharedPreferences prefs = context.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            // A random id made here; real tokens come from Firebase's servers.
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        final String value = token;
        d0<o_2> task = new d0<>();
        task.setResult(() -> value);
        return task;
    }
}
