package app.lazy;

import androidx.compose.ui.layout.e_2;

/**
 * An e_2 whose a() returns false on every call.
 */
public final class FalseProvider implements e_2 {
    @Override
    public final boolean a() {
        return false;
    }
}
