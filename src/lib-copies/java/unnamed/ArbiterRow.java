/*
 * Holds one row of a linear equation system, read as key = constant + the sum of coefficient times
 * variable, with its terms kept in a RowVariables. The inequality builders fill a fresh row.
 * setPivot then solves it for a variable chosen by pickPivotCandidate. After that, updateFromRow
 * and removeVariable rewrite it, either by substituting another row or by folding fixed values
 * into the constant. A rewrite that leaves no terms marks the row solved and sets hasEmptyRow on
 * the EquationSystem.
 */
package unnamed;

import java.util.ArrayList;

public class ArbiterRow {

    /**
     * Variable this row is solved for; null means the row reads 0 = constant + terms, as toString
     * prints.
     */
    public EquationVariable key = null;
    public float constant = 0.0F;
    public final ArrayList pivotCandidates = new ArrayList();
    /**
     * Set by removeVariable and updateFromRow once the row has no variables left.
     */
    public boolean isSolved = false;
    public final RowVariables variables;

    public ArbiterRow(PayloadBuilder builder) {
        this.variables = new RowVariables(this, builder);
    }

    /**
     * Adds two error variables, each from its own createErrorVariable call with the same strength,
     * one with coefficient +1 and one with -1.
     */
    public final void addSingleError(EquationSystem solver, int errors) {
        EquationVariable errorVariable = solver.createErrorVariable(errors);
        RowVariables rowVariables = this.variables;
        rowVariables.put(errorVariable, 1.0F);
        rowVariables.put(solver.createErrorVariable(errors), -1.0F);
    }

    /**
     * Builds slack, subject and value with coefficients -1, +1, +1 and constant equal to the
     * magnitude of strength. A negative strength flips every sign so the constant stays
     * non-negative: strength -5 gives constant 5 with +1, -1, -1. Zero strength leaves the
     * constant unchanged.
     */
    public final void createRowLowerThan(EquationVariable slack, EquationVariable subject, EquationVariable value, int strength) {
        boolean reverse = false;
        if (strength != 0) {
            if (strength < 0) {
                strength *= -1;
                reverse = true;
            }

            this.constant = (float) strength;
        }

        RowVariables rowVariables = this.variables;
        if (!reverse) {
            rowVariables.put(slack, -1.0F);
            rowVariables.put(subject, 1.0F);
            rowVariables.put(value, 1.0F);
        } else {
            rowVariables.put(slack, 1.0F);
            rowVariables.put(subject, -1.0F);
            rowVariables.put(value, -1.0F);
        }

    }

    /**
     * Same as createRowLowerThan except that value enters with the sign opposite to subject.
     * Strength 3 gives constant 3 with slack -1, subject +1, value -1; strength -3 gives constant
     * 3 with +1, -1, +1.
     */
    public final void createRowGreaterThan(EquationVariable slack, EquationVariable subject, EquationVariable value, int strength) {
        boolean reverse = false;
        if (strength != 0) {
            if (strength < 0) {
                strength *= -1;
                reverse = true;
            }

            this.constant = (float) strength;
        }

        RowVariables rowVariables = this.variables;
        if (!reverse) {
            rowVariables.put(slack, -1.0F);
            rowVariables.put(subject, 1.0F);
            rowVariables.put(value, -1.0F);
        } else {
            rowVariables.put(slack, 1.0F);
            rowVariables.put(subject, -1.0F);
            rowVariables.put(value, 1.0F);
        }

    }

    /**
     * Passing null as exclude never matches a variable, so only avoid filters.
     */
    public EquationVariable pickPivot(boolean[] avoid) {
        return this.pickPivotCandidate(avoid, null);
    }

    public boolean isEmpty() {
        return this.key == null && this.constant == 0.0F && this.variables.size() == 0;
    }

    /**
     * Returns the variable of type 3 or 4 with the most negative coefficient, skipping those
     * flagged in avoid (indexed by variable id) and exclude; returns null if none qualifies. The
     * strict comparison keeps the first of equal coefficients. Example: coefficients -2 (type 3),
     * -5 (type 1), -3 (type 4) select the type-4 variable at -3.
     */
    public final EquationVariable pickPivotCandidate(boolean[] avoid, EquationVariable exclude) {
        RowVariables rowVariables = this.variables;
        int count = rowVariables.size();
        EquationVariable candidate = null;
        float smallest = 0.0F;

        // Pick the variable with the most negative coefficient among allowed types
        for (int index = 0; index < count; ++index) {
            float coefficient = rowVariables.valueAt(index);
            if (coefficient < 0.0F) {
                EquationVariable variable = rowVariables.variableAt(index);
                if ((avoid == null || !avoid[variable.id]) && variable != exclude) {
                    int variableType = variable.type;
                    if ((variableType == 3 || variableType == 4) && coefficient < smallest) {
                        candidate = variable;
                        smallest = coefficient;
                    }
                }
            }
        }

        return candidate;
    }

    /**
     * Solves the row for pivot. Any previous key first goes back into the terms with coefficient
     * -1 and has its definitionId cleared. The pivot's coefficient c is removed, and the constant
     * and every remaining coefficient are divided by -c; the division is skipped when c is -1.
     * Example: 0 = 6 - 2x + 4y pivoted on x gives divisor 2, so x = 3 + 2y.
     */
    public final void setPivot(EquationVariable pivot) {
        if (this.key != null) {
            this.variables.put(this.key, -1.0F);
            this.key.definitionId = -1;
            this.key = null;
        }

        RowVariables rowVariables = this.variables;
        float divisor = -1.0F * rowVariables.remove(pivot, true);
        this.key = pivot;
        if (divisor != 1.0F) {
            this.constant /= divisor;
            int current = rowVariables.head;

            // Walks the linked entries from head through next; the counter caps the walk at
            // currentSize entries.
            for (int counter = 0; current != -1 && counter < rowVariables.currentSize; current = rowVariables.next[current]) {
                ++counter;
                float[] values = rowVariables.values;
                values[current] /= divisor;
            }
        }

    }

    /**
     * Acts only when variable has a fixed value: its coefficient times that value moves into the
     * constant, so coefficient 3 and fixed value 2 add 6. With removeFromDef, the row is also
     * dropped from the variable's own row list.
     */
    public final void removeVariable(EquationSystem system, EquationVariable variable, boolean removeFromDef) {
        if (variable.hasFixedValue) {
            RowVariables rowVariables = this.variables;
            float coefficient = rowVariables.get(variable);
            this.constant += variable.fixedValue * coefficient;
            rowVariables.remove(variable, removeFromDef);
            if (removeFromDef) {
                variable.removeFromRow(this);
            }

            if (this.variables.size() == 0) {
                this.isSolved = true;
                system.hasEmptyRow = true;
            }

        }
    }

    /**
     * Substitutes row's definition for its key. The key's coefficient v in this row is removed,
     * each of row's terms is added scaled by v, and row's constant times v joins this constant.
     * Example: 2k with k = 1 + 3z becomes 6z and adds 2 to the constant.
     */
    public void updateFromRow(EquationSystem system, ArbiterRow row, boolean removeFromDef) {
        RowVariables destVariables = this.variables;

        float value = destVariables.get(row.key);
        destVariables.remove(row.key, removeFromDef);

        // Substitute the other row's definition, scaled by the removed coefficient
        RowVariables sourceVariables = row.variables;
        int j = sourceVariables.size();
        for (int index = 0; index < j; ++index) {
            EquationVariable variable = sourceVariables.variableAt(index);
            destVariables.add(variable, sourceVariables.get(variable) * value, removeFromDef);
        }

        this.constant += row.constant * value;
        if (removeFromDef) {
            row.key.removeFromRow(this);
        }

        // Unlike removeVariable, an emptied row counts as solved only if it already has a key.
        if (this.key != null && destVariables.size() == 0) {
            this.isSolved = true;
            system.hasEmptyRow = true;
        }
    }

    /**
     * Prints key = constant followed by signed terms. A missing key prints as 0, coefficients of 1
     * are left out, and 0.0 is printed when no constant or term is non-zero. Example: key x,
     * constant 3 and y at -2 print x = 3.0 - 2.0 y.
     */
    @Override
    public String toString() {
        String text = "";
        if (this.key == null) {
            text = text + "0";
        } else {
            text = text + this.key;
        }

        text = text + " = ";
        boolean hasTerms = false;
        float coefficient;
        if (this.constant != 0.0F) {
            text = Utils.builderOf(text).append(this.constant).toString();
            hasTerms = true;
        }

        RowVariables rowVariables = this.variables;
        int count = rowVariables.size();

        for (int index = 0; index < count; ++index) {
            EquationVariable variable = rowVariables.variableAt(index);
            if (variable != null) {
                coefficient = rowVariables.valueAt(index);
                if (coefficient != 0.0F) {
                    String name = variable.toString();
                    if (!hasTerms) {
                        if (coefficient < 0.0F) {
                            text = text + "- ";
                            coefficient *= -1.0F;
                        }
                    } else if (coefficient > 0.0F) {
                        text = text + " + ";
                    } else {
                        text = text + " - ";
                        coefficient *= -1.0F;
                    }

                    if (coefficient == 1.0F) {
                        text = text + name;
                    } else {
                        text = text + coefficient + " " + name;
                    }

                    hasTerms = true;
                }
            }
        }

        if (!hasTerms) {
            text = text + "0.0";
        }

        return text;
    }
}
