/*
 * Routes an Android view focus change to one of several targets, chosen by an integer type fixed
 * at construction. Each case casts the stored target to the class its type expects, so a
 * mismatched pair fails with a ClassCastException only when focus first changes. Some cases react
 * to both gaining and losing focus, and others to only one direction. The StripeEditText case
 * passes the event on to further listeners.
 */
package app.focus;

import android.view.View;
import android.widget.ImageView;
import com.stripe.android.view.CardNumberEditText;
import com.stripe.android.view.CountryTextInputLayout;
import com.stripe.android.view.CvcEditText;
import com.stripe.android.view.ExpiryDateEditText;
import com.stripe.android.view.StripeEditText;
import java.util.Iterator;
import xyz.valsazo.gptx.R;
import xyz.valsazo.gptx.mvp.chat.widgets.ChatBottomInputView;

/** Focus listener that forwards focus changes to the target selected by {@link #type}. */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int type;
    public final Object target;

    /**
     * The type must match the class of target: 0 is FocusIconDelegate, 1 is ToggleIconDelegate, 2
     * to 6 are the Stripe inputs in switch order, and any other value is ChatBottomInputView.
     */
    public FocusChangeDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.type) {
            case 0:
                // The focus flag is ignored here, and the icon is refreshed from the delegate's
                // own visibility state on every change.
                FocusIconDelegate iconDelegate = (FocusIconDelegate) this.target;
                iconDelegate.updateIcon(iconDelegate.isIconVisible());
                return;
            case 1:
                ToggleIconDelegate toggleDelegate = (ToggleIconDelegate) this.target;
                // The focus flag is stored before refreshState runs, so the refresh sees the new
                // value.
                toggleDelegate.editTextFocused = hasFocus;
                toggleDelegate.refreshState();
                // On losing focus, the toggle is unchecked and stateDirty is cleared after the
                // refresh, while gaining focus only refreshes.
                if (!hasFocus) {
                    toggleDelegate.setChecked(false);
                    toggleDelegate.stateDirty = false;
                    return;
                }
                return;
            case 2:
                // Passes the target and the focus flag to the static e of CardNumberEditText, and
                // cases 3 and 4 do the same for their own classes.
                CardNumberEditText.e((CardNumberEditText) this.target, hasFocus);
                return;
            case 3:
                CountryTextInputLayout.y((CountryTextInputLayout) this.target, hasFocus);
                return;
            case 4:
                CvcEditText.e((CvcEditText) this.target, hasFocus);
                return;
            case 5:
                ExpiryDateEditText expiryDateEditText = (ExpiryDateEditText) this.target;
                // Only focus loss is handled here: an error is shown when the text is non-empty
                // and M0 is false, and empty or null text leaves the error state unchanged.
                if (!hasFocus) {
                    CharSequence text = expiryDateEditText.getText();
                    if (text != null && text.length() != 0 && !expiryDateEditText.M0) {
                        expiryDateEditText.setShouldShowError(true);
                        return;
                    }
                    return;
                }
                return;
            case 6:
                StripeEditText stripeEditText = (StripeEditText) this.target;
                // Each listener in L gets the same view and flag in iteration order, before the
                // single listener in M, which is skipped when null.
                Iterator<View.OnFocusChangeListener> it = stripeEditText.L.iterator();
                while (it.hasNext()) {
                    it.next().onFocusChange(view, hasFocus);
                }
                View.OnFocusChangeListener onFocusChangeListener = stripeEditText.M;
                if (onFocusChangeListener != null) {
                    onFocusChangeListener.onFocusChange(view, hasFocus);
                }
                return;
            default:
                ChatBottomInputView chatBottomInputView = (ChatBottomInputView) this.target;
                // Any type outside 0 to 6 lands here: gaining focus leaves voice mode and swaps
                // the mode icon, while losing focus changes nothing.
                if (hasFocus) {
                    chatBottomInputView.isVoiceMode = false;
                    ((ImageView) chatBottomInputView.binding.switchModeIcon).setImageResource(R.drawable.ic_chat_switch_voice);
                    return;
                }
                return;
        }
    }
}
