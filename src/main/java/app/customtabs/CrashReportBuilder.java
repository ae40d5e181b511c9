/*
 * Collects five untyped slots that several unrelated objects are built from, so what each slot
 * holds depends on which constructor or method is used. The build methods read the slots as
 * crash-report values, report every required slot still null, and throw instead of building a
 * partial object. getTokenTask reads the slots as a map of cached tasks and an auth instance,
 * while addAndNotifyFirst reads them as three sets plus a callback. The JWE constructor only
 * stores its parts and requires the cipher text.
 */
package app.customtabs;

import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.common.collect.xa_2;
import com.google.firebase.auth.FirebaseAuth;
import com.nimbusds.jose.JWEHeader;
import com.nimbusds.jose.util.Base64URL;

import app.crash.CrashExceptionInfo;
import app.crash.CrashMetadata;
import app.crash.CrashReport;
import app.crash.CrashSignal;
import app.crash.CrashStackFrame;
import app.crash.CrashStackTrace;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.auth.RecaptchaContinuation;

public final class CrashReportBuilder {
    public Object valueA;

    public Object valueB;

    public Object valueC;

    public Object valueD;

    public Object valueE;

    /**
     * Delegates with 14, the only value that makes the int constructor fill every slot with a
     * fresh int[10].
     */
    public CrashReportBuilder() {
        this(14);
    }

    /**
     * The callback fires only when the insert is new and the three sets in valueD, valueB and
     * valueC then hold exactly one element in total; for example, the first add into three empty
     * sets fires it and a second add does not.
     */
    public final void addAndNotifyFirst(Set set, Object obj) {
        if (set.add(obj)) {
            if ((((Set) valueD).size() + ((Set) valueB).size() + ((Set) valueC).size() == 1)) {
                ((Function1) valueA).invoke((Function0) valueE);
            }
        }
    }

    /**
     * When bool is true, or when the map in valueA has no task under the key, it starts a new task
     * through the FirebaseAuth in valueD and chains a RecaptchaContinuation carrying this builder
     * and the key. Otherwise it reuses the cached task. Either way, a continuation built from
     * recaptchaAction is chained last.
     */
    public final Task getTokenTask(String str, Boolean bool, RecaptchaAction recaptchaAction) {
        // An empty tenant key falls back to the shared "*" entry
        if (zzah.zzc(str)) {
            str = "*";
        }
        Map map = (Map) valueA;
        Task task = (Task) map.get(str);
        if (bool.booleanValue() || task == null) {
            if (zzah.zzc(str)) {
                str = "*";
            }
            if (bool.booleanValue() || (task = (Task) ((Map) valueA).get(str)) == null) {
                FirebaseAuth firebaseAuth = (FirebaseAuth) valueD;
                Task zza = firebaseAuth.e.zza(firebaseAuth.i, "RECAPTCHA_ENTERPRISE");
                task = zza.continueWithTask(new RecaptchaContinuation(this, str));
            }
        }
        return task.continueWithTask(new com.google.android.material.datepicker.i_2(recaptchaAction));
    }

    /**
     * Any value other than 14 returns early and leaves all five slots null.
     */
    public CrashReportBuilder(int i) {
        if (i != 14) {
            return;
        }
        this.valueA = new int[10];
        this.valueB = new int[10];
        this.valueC = new int[10];
        this.valueD = new int[10];
        this.valueE = new int[10];
    }

    /**
     * The signal in valueD and the list in valueE are required, while valueA, valueB and valueC
     * may be null. If both required slots are null, the message reads "Missing required
     * properties: signal binaries".
     */
    public final CrashReport buildThread() {
        String str = ((CrashSignal) this.valueD) == null ? " signal" : "";
        if (((List) this.valueE) == null) {
            str = str.concat(" binaries");
        }
        if (str.isEmpty()) {
            return new CrashReport((List) this.valueA, (CrashExceptionInfo) this.valueB, (CrashMetadata) this.valueC, (CrashSignal) this.valueD, (List) this.valueE);
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * pc, symbol, offset and importance are required, but valueC is passed through even when null.
     * The unboxing calls are reached only after every boxed slot has been checked.
     */
    public final CrashStackFrame buildStackFrame() {
        String str = ((Long) this.valueA) == null ? " pc" : "";
        if (((String) this.valueB) == null) {
            str = str.concat(" symbol");
        }
        if (((Long) this.valueD) == null) {
            str = xa_2.H(str, " offset");
        }
        if (((Integer) this.valueE) == null) {
            str = xa_2.H(str, " importance");
        }
        if (str.isEmpty()) {
            return new CrashStackFrame(((Long) this.valueA).longValue(), (String) this.valueB, (String) this.valueC, ((Long) this.valueD).longValue(), ((Integer) this.valueE).intValue());
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    /**
     * type, frames and overflowCount are required, while valueB and the CrashExceptionInfo in
     * valueD are optional.
     */
    public final CrashStackTrace buildStackTrace() {
        String str = ((String) this.valueA) == null ? " type" : "";
        if (((List) this.valueC) == null) {
            str = str.concat(" frames");
        }
        if (((Integer) this.valueE) == null) {
            str = xa_2.H(str, " overflowCount");
        }
        if (str.isEmpty()) {
            return new CrashStackTrace((String) this.valueA, (String) this.valueB, (List) this.valueC, (CrashExceptionInfo) this.valueD, ((Integer) this.valueE).intValue());
        }
        throw new IllegalStateException("Missing required properties:".concat(str));
    }

    public CrashReportBuilder(JWEHeader header, Base64URL encryptedKey, Base64URL iv, Base64URL cipherText, Base64URL authTag) {
        this.valueA = header;
        this.valueB = encryptedKey;
        this.valueC = iv;
        // valueA, valueB and valueC are already assigned before this check, so a failing call has
        // partly filled the object before it throws.
        if (cipherText == null) {
            throw new IllegalArgumentException("The cipher text must not be null");
        }
        this.valueD = cipherText;
        this.valueE = authTag;
    }

    /**
     * Ignores both arguments and leaves every slot null.
     */
    public CrashReportBuilder(int first, int second) {}
}
