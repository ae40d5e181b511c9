package kotlin.jvm.internal;

import app.function.Function;

public interface i_2 {
    Function a();
}
