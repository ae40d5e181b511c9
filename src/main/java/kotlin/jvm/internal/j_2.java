package kotlin.jvm.internal;

import app.function.Function;

public interface j_2 extends Function {
    int getArity();
}
