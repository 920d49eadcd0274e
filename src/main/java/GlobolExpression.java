/**
 * Expressions, unlike statements, can be evaluated and thereby reduced
 * to values.  Therefore, "execute" is identical to "evaluate" except
 * the latter will return a value.
 **/
public abstract class GlobolExpression extends GlobolStatement {
  /**
   * Runs evaluate only for its side effects, so a bare call like BARK can stand as a statement.
   */
  public void execute(GlobolValue[] frame) throws GlobolError {
    // Expressions are statements which return values...
    evaluate(frame);  // ...so just ignore that
  }
  
  public abstract GlobolValue evaluate(GlobolValue[] frame)
    throws GlobolError;
}
