/**
 * Implements a single block of Globol statements
 *
 */
public class GlobolStatementBlock extends GlobolStatement {
    
    private GlobolStatement[] statements;
    
    public GlobolStatementBlock(GlobolStatement[] statements) {
        this.statements = statements;
    }

    @Override
    public String[] precacheVars() {
        return new String[0];
    }

    @Override
    public void execute(GlobolValue[] variables) throws GlobolError, GlobolReturn {
        for (int i = 0; i < statements.length; i++) {
            // Each statement's cached variables are fetched immediately before it runs, so values
            // reflect any changes made by earlier statements.
            GlobolCache.precache(statements[i].precacheVars());
            statements[i].execute(variables);
        }
    }

    @Override
    public String inspect() {
        String result = "";
        for (int i = 0; i < statements.length; i++) {
            result += statements[i].inspect() + "\n";
        }
        // Splitting on runs of line breaks drops blank lines. Each remaining line gets one leading
        // space, so nested blocks indent one space deeper per level.
        String[] lines = result.split("[\n\r]+");
        result = "";
        for (int i = 0; i < lines.length; i++) {
            result += " " + lines[i] + "\n";
        }
        return result;
    }

}
