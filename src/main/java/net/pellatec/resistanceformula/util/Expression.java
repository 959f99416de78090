/*
 * Evaluates an arithmetic expression string over named double variables. Values are bound with
 * chained with() calls; eval() then tokenizes the trimmed input, reorders the tokens into postfix
 * with the shunting-yard method, and runs them on a value stack. It handles numbers, names, +, -,
 * *, /, ^ and parentheses. The ^ operator binds tightest and groups to the right, and there is no
 * unary minus. Bad input ends in an exception rather than a value.
 */
package net.pellatec.resistanceformula.util;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class Expression {
    private final String input;
    /**
     * Bindings read by eval; binding the same name twice keeps the last value.
     */
    private final Map<String, Double> vars = new HashMap<>();

    public Expression(String input) {
        this.input = Objects.requireNonNull(input).trim();
    }

    public Expression with(String name, double value) {
        vars.put(name, value);
        return this;
    }

    /**
     * Parses anew on every call, so values bound with with() between calls are seen.
     */
    public double eval() {
        List<Token> tokens = tokenize(input);
        List<Token> rpn = toRPN(tokens);
        return evalRPN(rpn);
    }

    private enum Type { NUM, VAR, OP, LPAREN, RPAREN }

    private static final class Token {
        final Type type;
        final String text;
        final double value;
        final int prec;
        final boolean rightAssoc;

        Token(Type type, String text) {
            this(type, text, Double.NaN, -1, false);
        }

        Token(double value) {
            this(Type.NUM, null, value, -1, false);
        }

        Token(Type type, String text, double value, int prec, boolean rightAssoc) {
            this.type = type; this.text = text; this.value = value; this.prec = prec; this.rightAssoc = rightAssoc;
        }
    }

    /**
     * Higher numbers bind tighter: in 0.10 + 0.05 * level, * (3) outranks + (2), so the product is
     * taken first.
     */
    private static final Map<String, Integer> PREC =
            Map.of("^", 4, "*", 3, "/", 3, "+", 2, "-", 2);

    private static final Set<String> RIGHT_ASSOC = Set.of("^");

    private static List<Token> tokenize(String s) {
        ArrayList<Token> out = new ArrayList<>();
        int i = 0, n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            if (Character.isWhitespace(c)) { i++; continue; }
            // Digits and at most one dot make a number, so 1.2.3 splits into 1.2 and .3, and a
            // lone dot fails in parseDouble.
            if (Character.isDigit(c) || c == '.') {
                int j = i + 1;
                boolean dot = c == '.';
                while (j < n) {
                    char d = s.charAt(j);
                    if (Character.isDigit(d)) { j++; continue; }
                    if (d == '.' && !dot) { dot = true; j++; continue; }
                    break;
                }
                out.add(new Token(Double.parseDouble(s.substring(i, j))));
                i = j;
                continue;
            }
            if (Character.isLetter(c) || c == '_') {
                int j = i + 1;
                while (j < n && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_')) j++;
                out.add(new Token(Type.VAR, s.substring(i, j)));
                i = j;
                continue;
            }
            if (c == '(') { out.add(new Token(Type.LPAREN, "(")); i++; continue; }
            if (c == ')') { out.add(new Token(Type.RPAREN, ")")); i++; continue; }
            if ("+-*/^".indexOf(c) >= 0) {
                String op = String.valueOf(c);
                out.add(new Token(Type.OP, op, Double.NaN, PREC.get(op), RIGHT_ASSOC.contains(op)));
                i++;
                continue;
            }
            // Any other character, such as a comma or %, stops parsing here.
            throw new IllegalArgumentException("Invalid character in expression: '" + c + "'");
        }
        return out;
    }

    private static List<Token> toRPN(List<Token> in) {
        ArrayList<Token> out = new ArrayList<>();
        Deque<Token> ops = new ArrayDeque<>();
        for (Token t : in) {
            switch (t.type) {
                case NUM, VAR -> out.add(t);
                case OP -> {
                    while (!ops.isEmpty()) {
                        Token top = ops.peek();
                        // A '(' on the stack stops popping, so operators never leave their
                        // parenthesised group early.
                        if (top.type != Type.OP) break;
                        // Equal precedence pops only for left-associative operators: 8 - 2 - 1
                        // becomes 8 2 - 1 -, giving 5, while 2 ^ 3 ^ 2 becomes 2 3 2 ^ ^, giving
                        // 512.
                        boolean popTop = (t.rightAssoc && t.prec < top.prec) || (!t.rightAssoc && t.prec <= top.prec);
                        if (!popTop) break;
                        out.add(ops.pop());
                    }
                    ops.push(t);
                }
                case LPAREN -> ops.push(t);
                case RPAREN -> {
                    while (!ops.isEmpty() && ops.peek().type != Type.LPAREN) out.add(ops.pop());
                    // The matching '(' is discarded; with none left, the ')' had no partner.
                    if (ops.isEmpty() || ops.pop().type != Type.LPAREN) {
                        throw new IllegalArgumentException("Mismatched parentheses");
                    }
                }
            }
        }
        while (!ops.isEmpty()) {
            Token t = ops.pop();
            // A '(' still left here was never closed.
            if (t.type == Type.LPAREN || t.type == Type.RPAREN) throw new IllegalArgumentException("Mismatched parentheses");
            out.add(t);
        }
        return out;
    }

    private double evalRPN(List<Token> rpn) {
        Deque<Double> st = new ArrayDeque<>();
        for (Token t : rpn) {
            switch (t.type) {
                case NUM -> st.push(t.value);
                // Unbound names read as 0, so a misspelled variable yields a value instead of an
                // error.
                case VAR -> st.push(vars.getOrDefault(t.text, 0.0));
                case OP -> {
                    // The right operand was pushed last, so it pops first. An operator lacking two
                    // operands, as with a leading -, empties the deque, and ArrayDeque then throws
                    // NoSuchElementException.
                    double b = st.pop(), a = st.pop();
                    st.push(apply(t.text, a, b));
                }
                default -> throw new IllegalStateException("Unexpected token: " + t.type);
            }
        }
        // Exactly one value must remain: empty input leaves none, and 2 3 leaves two.
        if (st.size() != 1) throw new IllegalStateException("Invalid expression");
        return st.pop();
    }

    private static double apply(String op, double a, double b) {
        return switch (op) {
            case "+" -> a + b;
            case "-" -> a - b;
            case "*" -> a * b;
            // Any zero divisor gives positive infinity, even for 0 / 0 or a negative dividend.
            case "/" -> b == 0 ? Double.POSITIVE_INFINITY : a / b;
            case "^" -> Math.pow(a, b);
            default -> throw new IllegalArgumentException("Unknown operator: " + op);
        };
    }
}
