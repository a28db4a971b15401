/*
 * Parses a selection string into a tree of SelectExpr nodes by recursive descent. The string is
 * split into tokens and user-defined names are expanded. parseOrExpr, parseAndExpr and
 * parseTerminalExpr then walk the shared _tokens array through the _index cursor, which each level
 * advances and steps back as it reads. OR binds loosest, then AND, then NOT and parentheses. Leaf
 * tokens go to the atom grammar, or to the vertex grammar when _vertex is set. Syntax errors,
 * running out of tokens and leftover tokens all make the result null, while a filter using a
 * refused form throws InvalidFilterException.
 */
package org.zenvirex.viewer.commands;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.zenvirex.viewer.manipulators.AndExpr;
import org.zenvirex.viewer.manipulators.AtomComparisonExpr;
import org.zenvirex.viewer.manipulators.AtomWithinExpr;
import org.zenvirex.viewer.manipulators.BackboneAtomSet;
import org.zenvirex.viewer.manipulators.ComparisonExpr;
import org.zenvirex.viewer.manipulators.ElementExpr;
import org.zenvirex.viewer.manipulators.NotExpr;
import org.zenvirex.viewer.manipulators.OrExpr;
import org.zenvirex.viewer.manipulators.PredefinedSetExpr;
import org.zenvirex.viewer.manipulators.ResidueRangeExpr;
import org.zenvirex.viewer.manipulators.SelectExpr;
import org.zenvirex.viewer.manipulators.SiteExpr;
import org.zenvirex.viewer.manipulators.VertexBoxExpr;
import org.zenvirex.viewer.manipulators.VertexComparisonExpr;
import org.zenvirex.viewer.manipulators.VertexPredefinedSetExpr;
import org.zenvirex.viewer.manipulators.VertexWithinExpr;
import org.zenvirex.viewer.manipulators.XpsssExpr;
import org.zenvirex.viewer.tables.ElementTable;

public class SelectExprParser {
    
    private String[] _tokens;  // tokens
    /**
     * Every parse method reads at this cursor and leaves it just past what it consumed, and
     * callers rely on that position.
     */
    private int _index;     // current token
    
    /**
     * Chooses the vertex grammar over the atom grammar for leaf tokens; parseVertexDistanceExpr
     * turns it off while it parses an atom selection argument.
     */
    private boolean _vertex;
    /**
     * When true, some predefined sets and within are refused with InvalidFilterException.
     */
    private boolean _filter;
    /**
     * Keys from the site URL map, compared against the lowercased token; the array is empty when
     * there is no map.
     */
    private String[] _prefix;
    private HashMap _siteUrlMap;
    private BackboneAtomSet _backboneAtomSet;
    /**
     * Maps lowercased names to selection text; while null, no expansion takes place.
     */
    private UserAtomSet _userAtomSet;
    
    public SelectExprParser() {

    }

    public SelectExprParser(boolean vertex) {
        _vertex = vertex;
    }
    
    /**
     * The site map and backbone set come from the context, and the user atom set is picked up only
     * when supportsUserAtomSet is true.
     */
    public SelectExpr parse(String selectString, Context context, boolean supportsUserAtomSet) {
        _siteUrlMap = context.getGuiController().getSiteUrlMap();
        _backboneAtomSet = context.getBackboneAtomSet();
        if (supportsUserAtomSet) {
            _userAtomSet = context.getUserAtomSet();
        }
        return parse(selectString);
    }
    
    /**
     * Unlike the context overload, this reads no site map or user atom set from a context.
     */
    public SelectExpr parseAsFilter(String filterString) {
        _filter = true;
        _backboneAtomSet = new BackboneAtomSet();
        return parse(filterString);
    }
    
    /***
     * Constructs and returns a SelectExpr object from a SelectString.
     * parse()の戻り値がnullの場合は、SelectStringがSelectExprとしての
     * 正しい文法になっていないことを示す。
     */
    private SelectExpr parse(String selectString) {
        
        if (selectString==null) {
            return null;
        }
        
        StringSplitter splitter = new StringSplitter();
        
        // Order matters here. StringSplitter splits at the first delimiter of this array found
        // anywhere in the text, so two-character operators come before their one-character
        // prefixes: "a<=5" yields "a", "<=", "5" rather than "a", "<", "=5". '-', ':', '.', '['
        // and '{' are not delimiters, so ranges, qualified atoms and coordinate brackets stay
        // inside tokens.
        String[] delimitters = {" ", "==", "<>", "!=", "/=", "<=", ">=",
                "=", "<", ">", "(", ")", 
                "&&", "&", "||", "|", ",", "!", "~"};
                
        String[] tempTokens = splitter.splitTrim(selectString, delimitters);
        
        // A blank string gives no tokens and therefore no expression.
        if (tempTokens.length == 0) {
            return null;
        }
        
        // Each token naming a user set is replaced by that set's tokens wrapped in parentheses, so
        // the definition keeps its grouping. With mine = "a or b", "mine and c" becomes "( a or b
        // ) and c" instead of a or (b and c). Expansion is one level deep, because the tokens of a
        // definition are not looked up again.
        if (_userAtomSet != null) {
            ArrayList tokenList = new ArrayList();
            for (int i = 0; i < tempTokens.length; i++) {
                String userExpr = _userAtomSet.valueOf(tempTokens[i].toLowerCase());
                if (userExpr != null) {
                    userExpr = "(" + userExpr + ")";
                    String[] userTokens = splitter.splitTrim(userExpr, delimitters);
                    for (int j = 0; j < userTokens.length; j++) {
                        tokenList.add(userTokens[j]);
                    }
                }
                else {
                    tokenList.add(tempTokens[i]);
                }
            }
            _tokens = new String[tokenList.size()];
            for (int i = 0; i < tokenList.size(); i++) {
                _tokens[i] = (String)tokenList.get(i);
            }
        }
        else {
            _tokens = tempTokens;
        }
        
        // _prefix is rebuilt on each parse from the current map's keys.
        if (_siteUrlMap != null) {
            Set keys = _siteUrlMap.keySet();
            _prefix = new String[keys.size()];
            keys.toArray(_prefix);
        }
        else {
            _prefix = new String[0];
        }
        
        _index = 0;
        SelectExpr selectExpr;
        
        try {
            selectExpr = parseOrExpr();
        }
        catch (IndexOutOfBoundsException e) {
            return null;
        }
        catch (InvalidSyntaxException e) {
            return null;
        }
        
        // Tokens left unread, as in "a b" or "a )", mean the string was not one complete
        // expression.
        if (_index == _tokens.length) {
            return selectExpr;
        }
        
        return null;
    }
    
    /***
     * OrExpr := AndExpr (OrToken AndExpr)*
     *
     */
    private SelectExpr parseOrExpr() throws InvalidSyntaxException {
        
        SelectExpr selectExpr = parseAndExpr();
        
        if (selectExpr == null) {
            return null;
        }
        
        while (_index != _tokens.length) {
            // The token is consumed, then given back when it is not an OR token, leaving it for
            // the caller; an example is the ")" that parseTerminalExpr expects.
            if (!isOrToken(_tokens[_index++])) {
                _index--;
                break;
            }
            SelectExpr leftExpr = selectExpr;
            SelectExpr rightExpr = parseAndExpr();
            
            if (rightExpr == null) {
                return null;
            }
            
            // Chaining is left-associative, so "a or b or c" becomes Or(Or(a, b), c).
            selectExpr = new OrExpr();
            ((OrExpr)selectExpr).setLeftChild(leftExpr);
            ((OrExpr)selectExpr).setRightChild(rightExpr);
        }
        return selectExpr;
    }
    
    /***
     * AndExpr := TermExpr (AndToken TermExpr)*
     *
     */
    private SelectExpr parseAndExpr() throws InvalidSyntaxException {
        
        SelectExpr selectExpr = parseTerminalExpr();
        
        if (selectExpr == null) {
            return null;
        }
        
        while (_index != _tokens.length) {
            if (!isAndToken(_tokens[_index++])) {
                _index--;
                break;
            }
            SelectExpr leftExpr = selectExpr;
            // Each operand is a terminal, so AND binds tighter than OR: "a or b and c" is Or(a,
            // And(b, c)).
            SelectExpr rightExpr = parseTerminalExpr();
            
            if (rightExpr == null) {
                return null;
            }
            
            selectExpr = new AndExpr();
            ((AndExpr)selectExpr).setLeftChild(leftExpr);
            ((AndExpr)selectExpr).setRightChild(rightExpr);
        }
        return selectExpr;
    }
    
    /***
     * TermExpr := 
     * "(" OrExpr ")" | NotToken TermExpr | AtomExpr
     *
     */
    private SelectExpr parseTerminalExpr() throws InvalidSyntaxException {
        
        // A missing operand, as in "a and", makes this read throw IndexOutOfBoundsException, which
        // parse turns into null.
        String token = _tokens[_index++];
        
        if (token.equals("(")) {
            SelectExpr selectExpr = parseOrExpr();
            
            // A null inner expression still consumes the closing parenthesis, and null is passed
            // up.
            if (_tokens[_index++].equals(")")) {
                return selectExpr;
            }
            else {
                return null;
            }
        }
        
        else if (isNotToken(token)) {
            // NOT applies only to the next terminal, so "not a and b" is And(Not(a), b) and "not
            // not a" nests twice.
            SelectExpr childExpr = parseTerminalExpr();
            
            SelectExpr selectExpr = null;
            if (childExpr != null) {
                selectExpr = new NotExpr();
                ((NotExpr)selectExpr).setChild(childExpr);
            }
            return selectExpr;
        }
        else {
            return parseExpr(token);
        }
    }
    
    private SelectExpr parseExpr(String token) throws InvalidSyntaxException {
        if (_vertex) {
            return parseVertexExpr(token);
        }
        else {
            return parseAtomExpr(token);
        }
    }
    
    /***
     * AtomExpr := PredefinedSetExpr | ElementExpr | RangeExpr |
     *                 ComparisonExpr | WithinExpr | PrimitiveExpr
     */
    private SelectExpr parseAtomExpr(String token) throws InvalidSyntaxException {
        
        SelectExpr selectExpr = null;
        
        // The first form that accepts the token wins, so this order settles ambiguous tokens. A
        // site prefix or predefined set name is never read as an element, and a plain number such
        // as "12" becomes a residue range before the primitive parser sees it.
        selectExpr = parsePrefixExpr(token);
        if (selectExpr != null) {
            return selectExpr;
        }
        
        selectExpr = parsePredefinedSetExpr(token);
        if (selectExpr != null) {
            if (_filter) {
                // bonded, helix, sheet and turn cannot be used as filters
                switch (((PredefinedSetExpr)selectExpr).getIndex()) {
                
                case PredefinedSetExpr.INDEX_BONDED:
                    throw new InvalidFilterException("Invalid filter: bonded");
                case PredefinedSetExpr.INDEX_HELIX:
                    throw new InvalidFilterException("Invalid filter: helix");
                case PredefinedSetExpr.INDEX_SHEET:
                    throw new InvalidFilterException("Invalid filter: sheet");
                case PredefinedSetExpr.INDEX_TURN:
                    throw new InvalidFilterException("Invalid filter: turn");
                }
            }
            return selectExpr;
        }
        
        selectExpr = parseElementExpr(token);
        if (selectExpr != null) {
            return selectExpr;
        }
        
        selectExpr = parseResidueRangeExpr(token);
        if (selectExpr != null) {
            return selectExpr;
        }

        selectExpr = parseComparisonExpr(token);
        if (selectExpr != null) {
            return selectExpr;
        }
        
        selectExpr = parseWithinExpr(token);
        if (selectExpr != null) {
            if (_filter) {
                throw new InvalidFilterException("Invalid filter: within");
            }
            return selectExpr;
        }
        
        selectExpr = parsePrimitiveExpr(token);
        if (selectExpr != null) {
            return selectExpr;
        }
        
        return null;
    }
    
    /***
     * Parses "pdbj:type" and "xps3:type", the residues of the struct sites of that type or
     * subtype, and a site name of the site URL map, alone or as "name:db" or "name:db:category",
     * the residues of those sites. The prefix is matched ignoring case; db and category are kept
     * as typed.
     */
    private SelectExpr parsePrefixExpr(String token) {
        String lower = token.toLowerCase();
        // The five characters of either prefix are dropped, and the rest is passed on with its
        // case kept.
        if (lower.startsWith("pdbj:") || lower.startsWith("xps3:")) {
            return new XpsssExpr(token.substring(5));
        }
        for (int i = 0; i < _prefix.length; i++) {
            if (lower.equals(_prefix[i])) {
                return new SiteExpr(_prefix[i], null, null);
            }
            // In "name:db:category", only the first ':' after the prefix separates db from
            // category, so any later colons stay in category.
            if (lower.startsWith(_prefix[i] + ":")) {
                String sub = token.substring(_prefix[i].length() + 1);
                int index = sub.indexOf(":");
                if (index == -1) {
                    return new SiteExpr(_prefix[i], sub, null);
                }
                return new SiteExpr(_prefix[i], sub.substring(0, index), sub.substring(index + 1));
            }
        }
        return null;
    }
    
    private SelectExpr parsePredefinedSetExpr(String token) {

        int type = PredefinedSetExpr.getIndex(token);
        if (type != -1) {
            // Every predefined-set node receives the backbone set, either the one from the context
            // or the fresh one made for filters.
            return new PredefinedSetExpr(type, _backboneAtomSet);
        }
        else {
            return null;
        }
    }
    
    /***
     * Parses the elementExpr primitive of the BNF grammar.
     *
     */
    private SelectExpr parseElementExpr(String token) {
        
        int atomicNo = ElementTable.getAtomicNo(token);
        
        // An atomic number of 0 means the token is not an element symbol, so parsing moves on to
        // the next form.
        if (atomicNo != 0) {
            return new ElementExpr(atomicNo);
        }
        return null;
    }
    
    /***
     * Parses the residueRangeExpr primitive of the BNF grammar.
     *
     */
    private SelectExpr parseResidueRangeExpr(String token) {
        // The chain defaults to "*". After ':' any non-empty text is the chain, while a bare
        // trailing ':' keeps "*", so "10:" is residue 10 with chain "*".
        String chainId = "*";
        int index = token.indexOf(":");
        
        if (index != -1) {
            if (index == token.length() - 1) {
                token = token.substring(0, index);
            }
            else {
                chainId = token.substring(index+1);
                token = token.substring(0, index);
            }
        }
        else {
            // Without ':', a trailing letter, '*' or '?' is taken as the chain, so "10-20A" is 10
            // to 20 in chain "A". A token ending in anything else that is not a digit is not a
            // range.
            char lastChar = token.charAt(token.length()-1);
            if (testChainId(lastChar)) {
                chainId = "" + lastChar;
                token = token.substring(0, token.length()-1);
            }
            else if (lastChar < '0' || lastChar > '9') {
                return null;
            }
        }
        
        index = token.indexOf("-");
        // A leading '-' is a sign, so the range hyphen is searched for from the second character:
        // "-5-10" gives -5 to 10, and "-5" gives a single residue.
        if (index == 0) {
            index = token.indexOf("-", 1);
        }
        
        try {
            if (index == -1) {
                int seqId = Integer.parseInt(token);
                return new ResidueRangeExpr(seqId, seqId, chainId);
            }
            else {
                // A trailing hyphen, as in "10-", is rejected.
                if (index == token.length() - 1) {
                    return null;
                }
                int seqId1 = Integer.parseInt(token.substring(0, index));
                int seqId2 = Integer.parseInt(token.substring(index+1));
                return new ResidueRangeExpr(seqId1, seqId2, chainId);
            }
        }
        catch (NumberFormatException e) {
        }
        // Tokens such as "ALA12A" end here: the chain letter is cut, "ALA12" fails parseInt, and
        // the token is left for the later parsers.
        return null;
    }
    
    private boolean testChainId(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') ||
                c == '*' ||
                c == '?';
    }
    
    /***
     * Parses an atom comparison expression.
     */
    private SelectExpr parseComparisonExpr(String token) throws InvalidSyntaxException {
        
        int atomExprType = AtomComparisonExpr.getIndex(token);
        
        if (atomExprType != -1) {
            
            // The next two tokens must be an operator and a number, as in "<name> >= 1.5". The
            // splitter has already cut "x>=1.5" into three tokens, and a wrong operator or value
            // raises InvalidSyntaxException.
            int operator = getOperatorType(_tokens[_index++]);
            float value = 0;
            try {
                value = Float.parseFloat(_tokens[_index++]);
            }
            catch (NumberFormatException e) {
                throw new InvalidSyntaxException();
            }
            return new AtomComparisonExpr(atomExprType, operator, value);
        }
        
        return null;
    }
    
    private int getOperatorType(String operator) throws InvalidSyntaxException {
        
        // Each spelling here must also be in parse's delimiter list, or it would never arrive as a
        // token of its own.
        if (operator.equals("==") || operator.equals("=")) {
            return ComparisonExpr.OP_EQUAL;
        }
        else if (operator.equals("<>") || operator.equals("!=")|| operator.equals("/=")) {
            return ComparisonExpr.OP_NOT_EQUAL;
        }
        else if (operator.equals(">")) {
            return ComparisonExpr.OP_LARGER;
        }
        else if (operator.equals(">=")) {
            return ComparisonExpr.OP_LARGER_EQUAL;
        }
        else if (operator.equals("<")) {
            return ComparisonExpr.OP_SMALLER;
        }
        else if (operator.equals("<=")) {
            return ComparisonExpr.OP_SMALLER_EQUAL;
        }
        else {
            throw new InvalidSyntaxException();
        }
    }
    
    /***
     * Parses the withinExpr primitive of the BNF grammar.
     *
     */
    private SelectExpr parseWithinExpr(String token) throws InvalidSyntaxException {

        // The expected shape is "within ( distance , selection )". A wrong token sets error but
        // reading goes on, and any error ends in InvalidSyntaxException once all parts have been
        // read.
        if (token.toLowerCase().equals("within")) {
            SelectExpr atomExpr = null;
            float distance = 0;
            boolean error = false;
            try {
                if (!_tokens[_index++].equals("(")) {
                    error = true;
                }
                // The distance goes through the local parseFloat, so "within(5.0, x)" uses 5.0 but
                // "within(5, x)" uses 0.02.
                distance = parseFloat(_tokens[_index++]);
                if (!_tokens[_index++].equals(",")) {
                    error = true;
                }
                // The selection is a full OR expression, so commas inside it act as OR:
                // "within(5.0, a, b)" parses as within 5.0 of (a or b).
                atomExpr = parseOrExpr();
                if (atomExpr == null) {
                    error = true;
                }
                if (!_tokens[_index++].equals(")")) {
                    error = true;
                }
            }
            catch (NumberFormatException e) {
                error = true;
            }
            if (!error) {
                return new AtomWithinExpr(atomExpr, distance);
            }
            throw new InvalidSyntaxException();
        }
        return null;
    }
    
    /***
     * Parses the primitiveExpr primitive of the BNF grammar.
     *
     */
    private SelectExpr parsePrimitiveExpr(String token) {
        return PrimitiveExprParser.parse(token);
    }
    
    /***
     * Parses VertexExpr.
     *
     */
    private SelectExpr parseVertexExpr(String token) throws InvalidSyntaxException {
        
        SelectExpr selectExpr = null;
        
        selectExpr = parseVertexPredefinedSetExpr(token);
        if (selectExpr != null) {
            return selectExpr;
        }
        
        selectExpr = parseVertexDistanceExpr(token);
        if (selectExpr != null) {
            return selectExpr;
        }
        
        // This is the last resort and never returns null. Unknown names still become comparisons,
        // so any other token must be followed by an operator and a value, or the parse fails.
        selectExpr = parseVertexComparisonExpr(token);
        if (selectExpr != null) {
            return selectExpr;
        }
        
        return selectExpr;
    }
    
    private SelectExpr parseVertexPredefinedSetExpr(String token) throws InvalidSyntaxException {
        
        int index = VertexPredefinedSetExpr.getIndex(token);
        if (index != -1) {
            return new VertexPredefinedSetExpr(index);
        }
        else {
            return null;
        }
    }
    
    /***
     * Parses a vertex "within" or "box" expression.
     */
    private SelectExpr parseVertexDistanceExpr(String token) throws InvalidSyntaxException {
        
        boolean isVertexWithinExpr = false;
        
        // "within" and "box" take the same arguments; only the node built at the end differs.
        if(token.toLowerCase().equals("within")){
            isVertexWithinExpr = true;
        }
        else if(!token.toLowerCase().equals("box")){
            return null;
        }
        
        SelectExpr atomExpr = null;
        float coordinatesArray[] = null;
        float distance = 0;
        boolean error = false;
        boolean isFractional = false;
        
        try {
            if (!_tokens[_index++].equals("(")) {
                error = true;
            }
            distance = parseFloat(_tokens[_index++]);
            if (!_tokens[_index++].equals(",")) {
                error = true;
            }
            // The first character of the third argument picks its kind: '[' gives fractional
            // coordinates, '{' non-fractional coordinates, and anything else an atom selection.
            char subToken = _tokens[_index].charAt(0);
            if(subToken == '['){
                isFractional = true;
                coordinatesArray = getCoord("[", "]");
                if (coordinatesArray == null) {
                    error = true;
                }
            } else if(subToken == '{'){
                coordinatesArray = getCoord("{", "}");
                if (coordinatesArray == null) {
                    error = true;
                }
            } else {
                // The argument is an atom selection, so _vertex is switched off for it. Setting it
                // back to true is right because this method is reached only in vertex mode.
                _vertex = false;
                atomExpr = parseOrExpr();
                _vertex = true;
                if (atomExpr == null) {
                    error = true;
                }
            }
            
            if (!_tokens[_index++].equals(")")) {
                error = true;
            }
        } catch (NumberFormatException e) {
            error = true;
        }
        if (!error) {
            // atomExpr is null exactly when a coordinate tuple was read, so coordinatesArray holds
            // three values in that branch.
            if(atomExpr != null){
                if(isVertexWithinExpr){
                    return new VertexWithinExpr(atomExpr, distance);
                } else {
                    return new VertexBoxExpr(atomExpr, distance);
                }
            } else{
                if(isVertexWithinExpr){
                    return new VertexWithinExpr(coordinatesArray[0], coordinatesArray[1], coordinatesArray[2],
                            isFractional, distance);
                } else{
                    return new VertexBoxExpr(coordinatesArray[0], coordinatesArray[1], coordinatesArray[2],
                            isFractional, distance);
                }
            }
        }
        throw new InvalidSyntaxException();
    }

    /**
     * The splitter broke the coordinate text apart and dropped its spaces, so the tokens are
     * joined again, with a space between them, up to the first one ending in closeChar. Without
     * such a token the read runs past the end, and the whole parse returns null. Three values are
     * expected.
     */
    private float[] getCoord(String openChar, String closeChar){
        StringBuffer coordString = new StringBuffer();
        String subToken = _tokens[_index++];
        
        // For "[0.5,0.5,0.5]", the tokens "[0.5", ",", "0.5", ",", "0.5]" are joined into "[0.5 ,
        // 0.5 , 0.5]".
        while(!subToken.endsWith(closeChar)){
            coordString.append(subToken).append(' ');
            subToken = _tokens[_index++];
        }
        
        coordString.append(subToken);
        
        // A null result from the tuple parser is treated as a syntax error by the caller.
        return new TupleFloatExprParser().parse(coordString.toString(), openChar, closeChar, 3); 
    }
    
    /***
     * Parses a vertex comparison expression.
     */
    private SelectExpr parseVertexComparisonExpr(String token) throws InvalidSyntaxException {
        
        // The operator and value are consumed before the name is checked, so a name missing from
        // VertexComparisonExpr's table is kept as text rather than rejected.
        int vertexExprType = VertexComparisonExpr.getIndex(token);
        int operator = getOperatorType(_tokens[_index++]);
        
        float value = 0;
        try {
            value = Float.parseFloat(_tokens[_index++]);
        }
        catch (NumberFormatException e) {
            throw new InvalidSyntaxException();
        }
        if (vertexExprType != -1) {
            return new VertexComparisonExpr(vertexExprType, operator, value);
        }
        else {
            return new VertexComparisonExpr(token, operator, value);
        }
    }
    
    private static boolean isOrToken(String token) {
        // Word forms match in any case, while symbol forms must appear exactly as parse split
        // them.
        return token.toLowerCase().equals("or") ||
               token.equals(",") || token.equals("|") || token.equals("||");
    }
    
    private static boolean isAndToken(String token) {
        return token.toLowerCase().equals("and")|| token.equals("&") || token.equals("&&");
    }
    
    private static boolean isNotToken(String token) {
        return token.toLowerCase().equals("not") || token.equals("!") || token.equals("~");
    }
    
    // Values written without a decimal point are scaled by 1/250.
    private static float parseFloat(String token) {
        // For example, "2" gives 0.008 while "2.0" gives 2.0; a malformed value throws
        // NumberFormatException, which the callers catch.
        int index = token.indexOf(".");
        float value = Float.parseFloat(token);
        if (index == -1) {
            value /= 250;
        }
        return value;
    }
    
    /**
     * This exception is unchecked, so it can leave the recursive parse methods, which declare only
     * InvalidSyntaxException, and it passes through parse's catch blocks to the caller.
     */
    public static class InvalidFilterException extends RuntimeException {
    	private static final long serialVersionUID = 1L;
        public InvalidFilterException(String message) {
            super(message);
        }
    }
}
