/*
 * Checks the formula parser: operator precedence and associativity, rejection of malformed input,
 * and its lenient handling of unknown variables and division, with level bound to 3 in every case.
 */
package net.pellatec.resistanceformula.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ExpressionTest {
    private static double eval(String formula) {
        return new Expression(formula).with("level", 3).eval();
    }

    @Test
    void operatorsFollowPrecedenceAndAssociativity() {
        assertEquals(14, eval("2 + 3 * 4"));
        // Left-associative: (10 − 4) − 3 = 3.
        assertEquals(3, eval("10 - 4 - 3"));
        assertEquals(1, eval("8 / 4 / 2"));
        // Right-associative power: 2 ^ (3 ^ 2) = 2 ^ 9 = 512, not 8 ^ 2 = 64.
        assertEquals(512, eval("2 ^ 3 ^ 2"));
        assertEquals(4.5, eval("(1 + 2) * level / 2"));
    }

    @Test
    void rejectsUnknownCharactersAndMismatchedParentheses() {
        assertThrows(IllegalArgumentException.class, () -> eval("2 $ 3"));
        assertThrows(IllegalArgumentException.class, () -> eval("(1 + 2"));
        assertThrows(IllegalArgumentException.class, () -> eval("1 + 2)"));
    }

    @Test
    void unknownVariableIsZeroAndDivisionByZeroIsInfinite() {
        assertEquals(1, eval("x + 1"));
        assertEquals(Double.POSITIVE_INFINITY, eval("0 / 0"));
    }
}
