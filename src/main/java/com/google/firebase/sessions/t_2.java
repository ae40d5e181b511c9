/*
 * Immutable pair of a session id and a first session id, with one shared static constant.
 */
package com.google.firebase.sessions;

public final class t_2 {
    public static final fe.a c = new fe.a(1, 0);
    public final String a;
    public final String b;

    public t_2(String sessionId, String firstSessionId) {
        this.a = sessionId;
        this.b = firstSessionId;
    }
}
