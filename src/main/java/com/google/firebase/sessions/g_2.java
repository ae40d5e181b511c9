/*
 * Singleton encoder that writes a session event as three named fields, in order: eventType,
 * sessionData and applicationInfo. All three are written through the context's e method.
 */
package com.google.firebase.sessions;

import java.io.IOException;

public final class g_2 implements rd.c_2 {
    public static final g_2 a = new g_2();
    public static final rd.b_2 b = rd.b_2.b("eventType");
    public static final rd.b_2 c = rd.b_2.b("sessionData");
    public static final rd.b_2 d = rd.b_2.b("applicationInfo");

    @Override // rd.c_2
    public final void a(Object obj, Object obj2) throws IOException {
        h0_2 event = (h0_2) obj;
        rd.d_2 context = (rd.d_2) obj2;
        EventType eventType = event.a;
        context.e(b, eventType);
        context.e(c, event.b);
        context.e(d, event.c);
    }
}
