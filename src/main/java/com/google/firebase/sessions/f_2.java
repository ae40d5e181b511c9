/*
 * Singleton encoder that writes process details as four named fields, in order: processName, pid,
 * importance and defaultProcess.
 */
package com.google.firebase.sessions;

import java.io.IOException;

public final class f_2 implements rd.c_2 {
    public static final f_2 a = new f_2();
    public static final rd.b_2 b = rd.b_2.b("processName");
    public static final rd.b_2 c = rd.b_2.b("pid");
    public static final rd.b_2 d = rd.b_2.b("importance");
    public static final rd.b_2 e = rd.b_2.b("defaultProcess");

    @Override // rd.c_2
    public final void a(Object obj, Object obj2) throws IOException {
        u_2 processDetails = (u_2) obj;
        rd.d_2 context = (rd.d_2) obj2;
        String str = processDetails.a;
        context.e(b, str);
        // pid and importance both go through c, the flag below goes through a, and the name goes
        // through e.
        context.c(c, processDetails.b);
        context.c(d, processDetails.c);
        context.a(e, processDetails.d);
    }
}
