/**
 * Evaluates its expression and throws the value inside a GlobolReturn, unwinding enclosing blocks,
 * loops and tries until a caller catches it. GlobolTry catches only GlobolError, so the return
 * passes through it. At top level, Main reports it through cantReturn.
 */
public class GlobolReturnStatement extends GlobolStatement {
    
    private GlobolExpression value;
    
    public GlobolReturnStatement(GlobolExpression value) {
        this.value = value;
    }
    
    @Override
    public String inspect() {
        return "ANSWER IS NOW " + value.inspect();
    }

    @Override
    public void execute(GlobolValue[] variables) throws GlobolError, GlobolReturn {
        throw new GlobolReturn(value.evaluate(variables));
    }

    @Override
    public String[] precacheVars() {
        return value.precacheVars();
    }

}
