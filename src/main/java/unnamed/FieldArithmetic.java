package unnamed;

/**
 * Arithmetic modulo a prime, with exponent and logarithm tables for a generator; zero is the
 * polynomial 0 over this field.
 */
public final class FieldArithmetic {
    public final int[] expTable;
    public final int[] logTable;
    public final int modulus;
    public final MultiTypeHolder zero;

    public FieldArithmetic(int modulus, int generator) {
        this.modulus = modulus;
        expTable = new int[modulus];
        logTable = new int[modulus];
        int x = 1;
        for (int i = 0; i < modulus; i++) {
            expTable[i] = x;
            x = (x * generator) % modulus;
        }
        for (int i = 0; i < modulus - 1; i++) {
            logTable[expTable[i]] = i;
        }
        zero = new MultiTypeHolder(this, new int[]{0});
    }

    public int add(int a, int b) {
        return (a + b) % modulus;
    }

    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (modulus - 1)];
    }
}
