package kotlin.text;

public class a extends CharsKt__CharJVMKt {
    /**
     * Returns the decimal value of this character in the 0..9 range.
     * @throws IllegalArgumentException if the character is not a decimal digit.
     */
    public static int a(char ch) {
        // Character.digit also accepts non-ASCII Unicode decimal digits, so more than '0' to '9'
        // pass.
        int digit = Character.digit((int) ch, 10);
        if (digit < 0) {
            throw new IllegalArgumentException("Char " + ch +" is not a decimal digit");
        }

        return digit;
    }

    /**
     * Compares two characters, optionally ignoring case.
     */
    public static final boolean b(char a, char b, boolean ignoreCase) {
        if (!ignoreCase) {
            return a == b;
        }
        if (a == b) {
            return true;
        }
        char upperCaseA = Character.toUpperCase(a);
        char upperCaseB = Character.toUpperCase(b);
        // Lowering both upper-case forms also matches letters whose upper-case forms alone still
        // differ.
        return upperCaseA == upperCaseB || Character.toLowerCase(upperCaseA) == Character.toLowerCase(upperCaseB);
    }

    public a() {
    }

    public a(int i) {
    }
}
