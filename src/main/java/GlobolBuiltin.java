/**
 * Just package all the builtins up here, for simplicity/neatness of
 * source tree, if not reusability/beauty of object hierarchy.
 * Checks arity and recursively evaluates args, ensuring that the
 * correct type is returned, and finally performs its task.
 **/
public class GlobolBuiltin extends GlobolAbstractFunctionCall {
  /**
   * Kind codes grouped by tens: arithmetic in the 10s, logic in the 20s, output in the 30s,
   * comparison in the 40s. Both inspect and evaluate switch on them, so a new kind needs a case in
   * each.
   */
  public static final short ADD = 10
                          , SUBTRACT = 11
                          , MULTIPLY = 12
                          , DIVIDE = 13
                          , MODULUS = 14
                          , AND = 20
                          , OR = 21
                          , NOT = 22
                          , PRINTLN = 30
                          , PRINT = 31
                          , PRINTLNERR = 32
                          , PRINTERR = 33
                          , EQUALS = 40
                          , GREATER = 41
                          , SAMEKIND = 42;
  /**
   * Held as an int, so it may carry a code outside the constants; inspect and evaluate each handle
   * that in their default branch.
   */
  private int kind;

  public GlobolBuiltin(int kind, GlobolExpression[] args) {
    this.kind = kind;
    this.args = args;
  }

  /**
   * Rebuilds source text from the kind and arguments, for example SUM 1, 2 for ADD, or 1 IS 2 for
   * EQUALS.
   */
  public String inspect() {
    boolean infix = false;
    String name = null;
    switch (kind) {
    case ADD:
      name = "SUM";
      break;
    case SUBTRACT:
      name = "DIFFERENCE";
      break;
    case MULTIPLY:
      name = "PRODUCT";
      break;
    case DIVIDE:
      name = "QUOTIENT";
      break;
    case MODULUS:
      name = "REMAINDER";
      break;
    case AND:
      name = "ALL";
      break;
    case OR:
      name = "EITHER";
      break;
    case NOT:
      name = "NOT";
      break;
    case PRINTLN:
      name = "BARK";
      break;
    case PRINT:
      name = "SQUEAK";
      break;
    case PRINTLNERR:
      name = "OINK";
      break;
    case PRINTERR:
      name = "SQUEAL";
      break;
    case EQUALS:
      name = "IS";
      infix = true;
      break;
    case GREATER:
      name = "IS BIGGER THAN";
      infix = true;
      break;
    case SAMEKIND:
      name = "IS LIKE";
      infix = true;
      break;
    default:
      return "<INVALID BUILTIN>";
    }
    
    // The three comparison kinds print infix and use only the first two arguments.
    if (infix) return args[0].inspect() + " " + name + " " + args[1].inspect();
    String ret = name + " " + args[0].inspect();
    for (int i = 1; i < args.length; ++i)
      ret += ", " + args[i].inspect();
    return ret;
  }
  
  /**
   * Most cases check arity before evaluating any argument, so a wrong count fails before argument
   * side effects such as printing happen. The GlobolError helpers always throw, which is what
   * keeps a failing case from running into the next one.
   */
  public GlobolValue evaluate(GlobolValue[] frame) throws GlobolError {
    // argsT records the widest result kind seen so far: 0 for all integers, 1 for at least one
    // float, 2 for any non-number. The sum starts at 0 and the product at 1, their identities.
    int argsT = 0;
    long intS = 0;
    double floatS = 0;
    String strS = "";
    long intP = 1;
    double floatP = 1;
    GlobolValue[] argsEd;
    GlobolValue left, right;
    
    switch (kind) {
      case ADD:
        arity(1, MAX_ARGS);
        argsEd = evaluateArgs(frame);
        // ADD keeps integer, float and string totals side by side, so whichever result kind wins
        // at the end is already built.
        for (int i = 0; i < argsEd.length; ++i) {
          if (argsEd[i] instanceof GlobolInteger) {
            intS += ((GlobolInteger)argsEd[i]).value();
            floatS += ((GlobolInteger)argsEd[i]).value();
          }
          else if (argsEd[i] instanceof GlobolFloat) {
            // Raises to float only from integer, so a float that follows a string still leaves the
            // result a string.
            if (argsT == 0) argsT = 1;
            floatS += ((GlobolFloat)argsEd[i]).value();
          }
          else {
            argsT = 2;
          }
          
          // Every argument, numeric or not, is appended in case the result turns out to be a
          // string.
          strS += argsEd[i].toString();
        }
        // SUM 1, 2 gives integer 3; SUM 1, 2.5 gives float 3.5; any non-number makes the whole
        // result the concatenation of each argument's toString.
        switch (argsT) {
          case 0:
            return new GlobolInteger(intS);
          case 1:
            return new GlobolFloat(floatS);
          case 2:
            return new GlobolString(strS);
          default:
        }
      case SUBTRACT:
        arity(2);
        argsEd = evaluateArgs(frame);
        // All four numeric pairings are tried in turn. Only two integers give an integer, so 5 - 2
        // is 3 and 5 - 2.0 is 3.0; any other pairing is a type error.
        if (  argsEd[0] instanceof GlobolFloat
           && argsEd[1] instanceof GlobolFloat) {
          return new GlobolFloat(  ((GlobolFloat)argsEd[0]).value()
                                 - ((GlobolFloat)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolFloat
                && argsEd[1] instanceof GlobolInteger) {
          return new GlobolFloat(  ((GlobolFloat)argsEd[0]).value()
                                 - ((GlobolInteger)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolInteger
                && argsEd[1] instanceof GlobolFloat) {
          return new GlobolFloat(  ((GlobolInteger)argsEd[0]).value()
                                 - ((GlobolFloat)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolInteger
                && argsEd[1] instanceof GlobolInteger) {
          return new GlobolInteger(  ((GlobolInteger)argsEd[0]).value()
                                   - ((GlobolInteger)argsEd[1]).value());
        }
        GlobolError.type(this);  // Won't return
      case MULTIPLY:
        // Unlike ADD, the product needs at least two arguments.
        arity(2, MAX_ARGS);
        argsEd = evaluateArgs(frame);
        for (int i = 0; i < argsEd.length; ++i) {
          if (argsEd[i] instanceof GlobolInteger) {
            // The long product wraps on overflow, following Java arithmetic.
            intP *= ((GlobolInteger)argsEd[i]).value();
            floatP *= ((GlobolInteger)argsEd[i]).value();
          }
          else if (argsEd[i] instanceof GlobolFloat) {
            argsT = 1;
            floatP *= ((GlobolFloat)argsEd[i]).value();
          }
          else {
            // A non-number is rejected here, whereas ADD turns it into string concatenation.
            GlobolError.type(this);  // Won't return
          }
        }
        // A single float anywhere makes the result a float, for example 2 * 1.5 gives 3.0.
        if (argsT != 0) return new GlobolFloat(floatP);
        return new GlobolInteger(intP);
      case DIVIDE:
        arity(2);
        argsEd = evaluateArgs(frame);
        // A zero divisor of either numeric kind is caught before the type dispatch, so 1 / 0.0
        // raises a math error.
        if (  (argsEd[1] instanceof GlobolInteger
               && ((GlobolInteger)argsEd[1]).value() == 0)
           || (argsEd[1] instanceof GlobolFloat
               && ((GlobolFloat)argsEd[1]).value() == 0)) {
          GlobolError.math(this);  // Won't return
        }
        if (  argsEd[0] instanceof GlobolFloat
           && argsEd[1] instanceof GlobolFloat) {
          return new GlobolFloat(  ((GlobolFloat)argsEd[0]).value()
                                 / ((GlobolFloat)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolFloat
                && argsEd[1] instanceof GlobolInteger) {
          return new GlobolFloat(  ((GlobolFloat)argsEd[0]).value()
                                 / ((GlobolInteger)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolInteger
                && argsEd[1] instanceof GlobolFloat) {
          return new GlobolFloat(  ((GlobolInteger)argsEd[0]).value()
                                 / ((GlobolFloat)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolInteger
                && argsEd[1] instanceof GlobolInteger) {
          // Two integers use Java integer division, which truncates toward zero: 7 / 2 is 3 and -7
          // / 2 is -3, while 7 / 2.0 is 3.5.
          return new GlobolInteger(  ((GlobolInteger)argsEd[0]).value()
                                   / ((GlobolInteger)argsEd[1]).value());
        }
        GlobolError.type(this);  // Won't return
      case MODULUS:
        arity(2);
        argsEd = evaluateArgs(frame);
        if (  (argsEd[1] instanceof GlobolInteger
                      && ((GlobolInteger)argsEd[1]).value() == 0)
           || (argsEd[1] instanceof GlobolFloat
                      && ((GlobolFloat)argsEd[1]).value() == 0)) {
          GlobolError.math(this);  // Won't return
        }
        if (  argsEd[0] instanceof GlobolFloat
           && argsEd[1] instanceof GlobolFloat) {
          return new GlobolFloat(  ((GlobolFloat)argsEd[0]).value()
                                 % ((GlobolFloat)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolFloat
                && argsEd[1] instanceof GlobolInteger) {
          return new GlobolFloat(  ((GlobolFloat)argsEd[0]).value()
                                 % ((GlobolInteger)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolInteger
                && argsEd[1] instanceof GlobolFloat) {
          return new GlobolFloat(  ((GlobolInteger)argsEd[0]).value()
                                 % ((GlobolFloat)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolInteger
                && argsEd[1] instanceof GlobolInteger) {
          // Java remainder takes the sign of the dividend: -7 % 2 is -1 and 7 % -2 is 1.
          return new GlobolInteger(  ((GlobolInteger)argsEd[0]).value()
                                   % ((GlobolInteger)argsEd[1]).value());
        }
        GlobolError.type(this);  // Won't return
      case AND:
        arity(2, MAX_ARGS);
        // AND evaluates its arguments one at a time and returns at the first falsy one, so later
        // arguments are never evaluated. Any value kind is accepted through toBoolean.
        for (int i = 0; i < args.length; ++i) {
          if (!args[i].evaluate(frame).toBoolean())
            return GlobolBoolean.FALSE;
        }
        return GlobolBoolean.TRUE;
      case OR:
        arity(2, MAX_ARGS);
        // OR likewise stops at the first truthy argument.
        for (int i = 0; i < args.length; ++i) {
          if (args[i].evaluate(frame).toBoolean())
            return GlobolBoolean.TRUE;
        }
        return GlobolBoolean.FALSE;
      case NOT:
        arity(1);
        return GlobolBoolean.from(!args[0].evaluate(frame).toBoolean());
      case PRINTLN:
        arity(1, MAX_ARGS);
        argsEd = evaluateArgs(frame);
        // Arguments are joined with no separator; only the line variants add a newline.
        System.out.println(concatenate(argsEd));
        // Output builtins yield the NULL value.
        return GlobolNull.NULL;
      case PRINT:
        arity(1, MAX_ARGS);
        argsEd = evaluateArgs(frame);
        System.out.print(concatenate(argsEd));
        return GlobolNull.NULL;
      case PRINTLNERR:
        arity(1, MAX_ARGS);
        argsEd = evaluateArgs(frame);
        System.err.println(concatenate(argsEd));
        return GlobolNull.NULL;
      case PRINTERR:
        arity(1, MAX_ARGS);
        argsEd = evaluateArgs(frame);
        System.err.print(concatenate(argsEd));
        return GlobolNull.NULL;
      case EQUALS:
        // Equality needs the same runtime class first, so integer 1 and float 1.0 compare as
        // FALSE.
        left = args[0].evaluate(frame);
        right = args[1].evaluate(frame);
        // Different classes...
        if (left.getClass() != right.getClass())
          return GlobolBoolean.FALSE;
        // Within each class there's only one interpretation of "same"
        else if (left instanceof GlobolNull || left instanceof GlobolBoolean)
          return GlobolBoolean.from(left == right);  // Same object
        else if (left instanceof GlobolFunction)
          return GlobolBoolean.FALSE;  // Functions never same
        else if (left instanceof GlobolInteger) {
          return GlobolBoolean
            .from(((GlobolInteger)left).value()
                  == ((GlobolInteger)right).value());
        }
        else if (left instanceof GlobolFloat) {
          return GlobolBoolean
            .from(((GlobolFloat)left).value() == ((GlobolFloat)right).value());
        }
        else if (left instanceof GlobolString) {
          return GlobolBoolean
            .from(left.toString().equals(right.toString()));
        }
        // Any value class not matched above compares as not equal.
        return GlobolBoolean.FALSE;
      case GREATER:
        arity(2);
        argsEd = evaluateArgs(frame);
        if (  argsEd[0] instanceof GlobolFloat
           && argsEd[1] instanceof GlobolFloat) {
          return GlobolBoolean.from(((GlobolFloat)argsEd[0]).value()
                                    > ((GlobolFloat)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolFloat
                && argsEd[1] instanceof GlobolInteger) {
          return GlobolBoolean.from(((GlobolFloat)argsEd[0]).value()
                                    > ((GlobolInteger)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolInteger
                && argsEd[1] instanceof GlobolFloat) {
          return GlobolBoolean.from(((GlobolInteger)argsEd[0]).value()
                                    > ((GlobolFloat)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolInteger
                && argsEd[1] instanceof GlobolInteger) {
          return GlobolBoolean.from(((GlobolInteger)argsEd[0]).value()
                                    > ((GlobolInteger)argsEd[1]).value());
        }
        else if (  argsEd[0] instanceof GlobolString
                && argsEd[1] instanceof GlobolString) {
          // Strings are compared by length, not alphabetically: "AB" is bigger than "Z".
          return GlobolBoolean.from(((GlobolString)argsEd[0]).length()
                                    > ((GlobolString)argsEd[1]).length());
        }
        GlobolError.type(this);  // Won't return
      case SAMEKIND:
        arity(2);
        // Compares only runtime classes: 1 IS LIKE 2 is true, and 1 IS LIKE 1.0 is false.
        return GlobolBoolean.from(args[0].evaluate(frame).getClass()
                                  == args[1].evaluate(frame).getClass());
      default:
    }
    
    // Reached for a kind code that matches none of the constants.
    throw new UnsupportedOperationException("Unrecognized builtin #" + kind);
    
  }
  
  /**
   * Joins each value's toString in argument order; shared by the four output kinds.
   */
  private String concatenate(GlobolValue[] values) {
    String s = "";
    for (int i = 0; i < values.length; ++i)
      s += values[i].toString();
    return s;
  }
}
