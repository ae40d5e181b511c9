package app.tasks2;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.internal.p_2;
import com.google.android.gms.internal.firebase_auth_api.zzafj;
import com.google.android.gms.tasks.Task;
import com.google.android.recaptcha.RecaptchaAction;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.t_2;

import contracts.BaseContract;

import app.customtabs.CrashReportBuilder;

import app.dispatch.MultiTaskRunnable;

import java.math.BigInteger;

import org.bouncycastle.util.BigIntegers;

import receivers.DispatchRunnable;

/**
 * Base for arithmetic elements and main-thread helpers; kind only chooses the toString format.
 */
public abstract class FieldElement
        implements BaseContract
{
    public final int kind;
    
    public FieldElement(int kind)
    {
        super();
        this.kind = kind;
    }
    
    @Override
    public final String toString() {
        String value;
        switch (this.kind) {
            
            // Kind 3 prints the value in hex, e.g. 255 as ff; every other kind uses
            // Object.toString.
            case 3: {
                BigInteger bigInteger = this.toBigInteger();
                value = bigInteger.toString(16);
                break;
            }
            
            default: {
                value = super.toString();
                break;
            }
        }
        return value;
    }

    /**
     *         Gets the byte[] encoding of this element.
     */ 
    public final byte[] toBytes()
    {
        BigInteger element = this.toBigInteger();
        // Rounds bits up to whole bytes: 256 bits gives 32, 9 bits gives 2. The value is
        // left-padded with zeros to that length.
        int length = (getBitCount() + 7) / 8;
        byte[] str = BigIntegers.asUnsignedByteArray(length, element);
        return str;
    }

    public abstract int getBitCount();

    public boolean isOne()
    {
        // Bit length 1 means the value is exactly 1 for any non-negative element.
        return this.getBitLength() == 1;
    }

    public boolean isZero()
    {
        BigInteger bi = this.toBigInteger();
        return bi.signum() == 0;
    }

    public boolean isOdd()
    {
        return this.toBigInteger().testBit(0);
    }

    public int getBitLength()
    {
        int bitLength = this.toBigInteger().bitLength();
        return bitLength;
    }

    public abstract BigInteger toBigInteger();

    public abstract FieldElement add(FieldElement b);

    public abstract FieldElement addOne();

    public abstract FieldElement subtract(FieldElement b);

    public abstract FieldElement multiply(FieldElement b);

    public abstract FieldElement divide(FieldElement b);

    /**
     * Multiply this {@link FieldElement} with another {@link FieldElement}, add
     * the product of two further {@link FieldElement}s to the result.
     *
     * @param b the {@link FieldElement} to multiply
     * @param x the first factor of the product to add
     * @param y the second factor of the product to add
     * @return {@code (this * b) + (x * y)}
     */
    public FieldElement multiplyAdd(FieldElement b, FieldElement x, FieldElement y)
    {
        return this.multiply(b).add(x.multiply(y));
    }

    /**
     * Multiply this {@link FieldElement} with another {@link FieldElement}, subtract
     * the product of two further {@link FieldElement}s from the result.
     *
     * @param b the {@link FieldElement} to multiply
     * @param x the first factor of the product to subtract
     * @param y the second factor of the product to subtract
     * @return {@code (this * b) - (x * y)}
     */
    public FieldElement multiplySubtract(FieldElement b,
            FieldElement x, FieldElement y)
    {
        return this.multiply(b).subtract(x.multiply(y));
    }

    public abstract FieldElement negate();

    public abstract FieldElement square();

    public abstract FieldElement invert();

    public abstract FieldElement sqrt();

    /**
     * Squares repeatedly: 2 iterations give this to the fourth power; zero or negative returns
     * this unchanged.
     */
    public FieldElement squareRepeated(int iterations)
    {
        FieldElement element = this;
        for (int i = 0; i < iterations; ++i)
        {
            element = element.square();
        }
        return element;
    }

    public FieldElement squareAndAdd(FieldElement x, FieldElement y)
    {
        // Computes this squared plus x times y.
        return this.square().add(x.multiply(y));
    }
    
    public abstract Task requestToken(String string);
    
    /**
     * Builds a new main-looper Handler per call; the work runs later on the main thread, not
     * before this returns.
     */
    public final void postIntOnMain(int i) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post((Runnable)new MultiTaskRunnable(i, 0, this));
    }
    
    public final void postTypefaceOnMain(Typeface typeface) {
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(1, this, typeface));
    }
    
    public abstract void applyTypeface(Typeface typeface);
    
    public abstract void setFlag(int i);
    
    /**
     * If a current user exists and its zzafj has EMAIL_PASSWORD_PROVIDER, the user's token task is
     * chained through p2 and then t2. Otherwise the chain starts from requestToken(null) and then
     * t2.
     */
    public final Task verifyPasswordWithCaptcha(FirebaseAuth firebaseAuth,
                                                String string,
                                                RecaptchaAction recaptchaAction) {
        p_2 p2 = new p_2(this);
        
        CrashReportBuilder user = firebaseAuth.g();
        zzafj zzafj;
        if (user != null && (zzafj = (zzafj) user.valueB) != null &&
            zzafj.zzb("EMAIL_PASSWORD_PROVIDER")) {
            
            Task continuation1;
            continuation1 = user.getTokenTask(string, Boolean.FALSE, recaptchaAction);
            t_2 t2 = new t_2(string,
                    user, recaptchaAction, p2, 13);
            Task continuation2 = continuation1.continueWithTask(p2);
            return continuation2.continueWithTask(t2);
        }
        
        Task tokenTask = this.requestToken(null);
        t_2 t2 = new t_2(recaptchaAction,
                firebaseAuth, string, p2);
        return tokenTask.continueWithTask(t2);
    }
    
}
