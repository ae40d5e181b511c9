package constants;

import kotlin.text.t_2;

public abstract class StringConstants {
    public static final String repeated = t_2.m(10, "H");
    /**
     * Static fields initialize in textual order, so repeated must stay declared above this line.
     */
    public final static String doubleLine = repeated + "\n" + repeated;
}
