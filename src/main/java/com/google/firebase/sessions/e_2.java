/*
 * Singleton encoder that writes a status object as three named fields: performance, crashlytics
 * and sessionSamplingRate.
 */
package com.google.firebase.sessions;

import java.io.IOException;

public final class e_2 implements rd.c_2 {
    public static final e_2 a = new e_2();
    public static final rd.b_2 b = rd.b_2.b("performance");
    public static final rd.b_2 c = rd.b_2.b("crashlytics");
    public static final rd.b_2 d = rd.b_2.b("sessionSamplingRate");

    @Override // rd.c_2
    public final void a(Object obj, Object obj2) throws IOException {
        i_2 status = (i_2) obj;
        rd.d_2 context = (rd.d_2) obj2;
        DataCollectionState dataCollectionState = status.a;
        context.e(b, dataCollectionState);
        context.e(c, status.b);
        // The sampling rate is written through d, while the two state fields above go through e.
        context.d(d, status.c);
    }
}
