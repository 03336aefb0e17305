// Stand-in for Firebase Performance's connection instrumentation, which no registry here serves:
// hands the connection back as it is, without recording a network trace.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
