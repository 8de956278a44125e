/*
 * Keeps coefficients normalized at construction so that the degree and zero checks can read the
 * array directly. Every arithmetic method returns a new instance or an existing one, using the
 * field's multiply and zero, and adds coefficients by XOR.
 */
package unnamed;

/**
 * A polynomial over a Galois field. Coefficients run from the highest degree at index 0 to the
 * constant term last, without leading zeros, so only the zero polynomial starts with 0.
 */
public final class Polynomial {
    public final HeaderFragment field;
    public final int[] coefficients;

    public Polynomial(HeaderFragment field, int[] coefficients) {
        // An empty array stands for no polynomial, so it is refused.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int length = coefficients.length;
        // {0, 0, 3, 1} gives firstNonZero 2 and stores {3, 1}, degree 1, while {0, 0} collapses to
        // {0}, the only form of zero.
        if (length > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                this.coefficients = new int[]{0};
            } else {
                this.coefficients = new int[length - firstNonZero];
                System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
            }
        } else {
            // The caller's array is kept rather than copied, so changing it afterwards changes
            // this polynomial.
            this.coefficients = coefficients;
        }
    }

    public int getDegree() {
        return coefficients.length - 1;
    }

    public boolean isZero() {
        // This check is correct only because normalization leaves a leading 0 in the zero
        // polynomial alone.
        return coefficients[0] == 0;
    }

    public int getCoefficient(int degree) {
        // Degree 0 is the last element; a degree above getDegree gives a negative index and
        // throws.
        return coefficients[coefficients.length - 1 - degree];
    }

    /** The sum, which in a field of characteristic 2 is also the difference. */
    public Polynomial addOrSubtract(Polynomial other) {
        if (isZero()) {
            // The other operand itself is returned, not a copy.
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] smaller = coefficients;
        int[] larger = other.coefficients;
        if (smaller.length > larger.length) {
            int[] temp = smaller;
            smaller = larger;
            larger = temp;
        }
        int[] sum = new int[larger.length];
        int lengthDiff = larger.length - smaller.length;
        // {1, 2, 3} plus {4, 5} has lengthDiff 1: sum[0] is 1, then 2^4 gives 6 and 3^5 gives 6,
        // so the result is {1, 6, 6}. Equal leading terms cancel to 0, and the constructor strips
        // them.
        System.arraycopy(larger, 0, sum, 0, lengthDiff);
        for (int i = lengthDiff; i < larger.length; i++) {
            sum[i] = smaller[i - lengthDiff] ^ larger[i];
        }
        return new Polynomial(field, sum);
    }

    public Polynomial multiply(Polynomial other) {
        if (isZero() || other.isZero()) {
            return field.zero;
        }
        int[] a = coefficients;
        int[] b = other.coefficients;
        int[] product = new int[a.length + b.length - 1];
        for (int i = 0; i < a.length; i++) {
            for (int j = 0; j < b.length; j++) {
                // The index i + j works because both arrays count from the highest degree; XOR
                // adds the cross terms in the field.
                product[i + j] ^= field.multiply(a[i], b[j]);
            }
        }
        return new Polynomial(field, product);
    }

    public Polynomial multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        if (coefficient == 0) {
            return field.zero;
        }
        // The extra degree slots at the end stay 0, which raises every term by degree: {2, 1} at
        // degree 2 with coefficient c gives {2·c, c, 0, 0}, with · being field multiplication.
        int[] product = new int[coefficients.length + degree];
        for (int i = 0; i < coefficients.length; i++) {
            product[i] = field.multiply(coefficients[i], coefficient);
        }
        return new Polynomial(field, product);
    }
}
