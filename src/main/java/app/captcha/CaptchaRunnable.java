/*
 * Runs one of two static HCaptchaJSInterface calls on the stored interface as a Runnable: kind 0
 * calls b, and every other kind calls c.
 */
package app.captcha;

import com.stripe.hcaptcha.webview.HCaptchaJSInterface;

public final class CaptchaRunnable
        implements Runnable
{
    public final int kind;
    public final HCaptchaJSInterface webInterface;
    
    public CaptchaRunnable(HCaptchaJSInterface webInterface, int kind)
    {
        super();
        this.kind = kind;
        this.webInterface = webInterface;
    }
    
    @Override
    public final void run() {
        // Only 0 is matched, so any nonzero kind, even a negative one, takes the c path.
        switch (this.kind)
        {
            case 0:
                HCaptchaJSInterface.b(this.webInterface);
                return;
            default:
                HCaptchaJSInterface.c(this.webInterface);
                return;
        }
    }
}
