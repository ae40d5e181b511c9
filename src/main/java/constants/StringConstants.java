/*
 * Builds a run of ten "H" characters, and two such runs joined by a newline.
 */
package constants;

import kotlin.text.StringsKt;

public abstract class StringConstants {
    public static final String repeated = StringsKt.repeat("H", 10);
    public final static String doubleLine = repeated + "\n" + repeated;
}
