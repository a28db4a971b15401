/*
 * Turns one selection token such as "ALA12A.CA/1@2" into a PrimitiveExpr by cutting qualifiers off
 * its end one at a time: file id after '@', model id after '/', alternate location after ';', atom
 * name after '.', chain after ':'. What remains is a residue name, an optional residue number and
 * an optional trailing chain. A "*" leaves its field unset. Any malformed part, including a
 * non-numeric id, yields null rather than an exception.
 */
package org.zenvirex.viewer.commands;

import org.zenvirex.viewer.manipulators.PrimitiveExpr;
import org.zenvirex.viewer.manipulators.SelectExpr;

class PrimitiveExprParser {
    
    public static SelectExpr parse(String primitiveString) {
        
        if (primitiveString == null || primitiveString.length() == 0) {
            return null;
        }
        
        PrimitiveExpr primitiveExpr = new PrimitiveExpr();
        
        try {
            // Qualifiers are cut in this fixed order at their first occurrence, so they must
            // appear in the text in reverse order. For example, "A@1/2" fails because "1/2" is not
            // an integer.
            int index = primitiveString.indexOf('@');
            if (index != -1) {
                String fileIdString = primitiveString.substring(index+1);
                if (!fileIdString.equals("*")) {
                    // An empty id after '@' or '/' fails parseInt and ends in the catch, which
                    // returns null.
                    primitiveExpr.setFileId(Integer.parseInt(fileIdString));
                }
                primitiveString = primitiveString.substring(0, index);
            }
            
            index = primitiveString.indexOf('/');
            if (index != -1) {
                String modelIdString = primitiveString.substring(index+1);
                if (!modelIdString.equals("*")) {
                    primitiveExpr.setModelId(Integer.parseInt(modelIdString));
                }
                primitiveString = primitiveString.substring(0, index);
            }
            
            index = primitiveString.indexOf(';');
            if (index != -1) {
                String altLoc = primitiveString.substring(index+1);
                
                if (altLoc.equals("")) {
                    return null;
                }
                if (!altLoc.equals("*")) {
                    primitiveExpr.setAltLoc(altLoc);
                }
                primitiveString = primitiveString.substring(0, index);
            }
            
            index = primitiveString.indexOf('.');
            if (index != -1) {
                String atom = primitiveString.substring(index+1);
                
                if (atom.equals("")) {
                    return null;
                }
                if (!atom.equals("*")) {
                    primitiveExpr.setAtomName(atom);
                }
                primitiveString = primitiveString.substring(0, index);
            }
            index = primitiveString.indexOf(':');
            
            if (index != -1) {
                String chainId = primitiveString.substring(index+1);
                
                if (isEmptyChainId(chainId)) {
                    return null;
                }
                if (!chainId.equals("*")) {
                    primitiveExpr.setChainId(chainId);
                }
                primitiveString = primitiveString.substring(0, index);
            }
            
            // Only qualifiers were given, as in ".CA", so there is no residue part and the token
            // is rejected.
            if (primitiveString.length() == 0) {
                return null;
            }
            
            index = 0;
            int lastIndex = primitiveString.length();
            String resName = null;
            
            // A bracketed name may hold digits: "[AB1]12" gives the name "AB1", and reading
            // continues after ']'.
            if (primitiveString.charAt(index) == '[') {
                index = primitiveString.indexOf(']');
                if (index == -1) {
                    return null;
                }
                resName = primitiveString.substring(1, index);
                index++;
            }
            
            else if (primitiveString.charAt(index) == '*') {
                resName = "*";
                index++;
            }
            
            else {
                // Otherwise the name runs up to the first digit or '-'. "ALA12" gives "ALA", while
                // a token that starts with a digit gives an empty name and is rejected just below.
                for (;;) {
                    if (index == lastIndex) {
                        break;
                    }
                    if (isNumeric(primitiveString.charAt(index))) {
                        break;
                    }
                    index++;
                }
                resName = primitiveString.substring(0, index);
            }
            // Names must be one to three characters long, so "ALAX" fails here.
            if (resName.length()==0 || resName.length() > 3)
                return null;
            if (!resName.equals("*")) {
                primitiveExpr.setResidueName(resName);
            }
            if (index == lastIndex) {
                return primitiveExpr;
            }
            int indexTmp = index;
            // A '*' where the number would be is skipped and no residue id is set.
            if (primitiveString.charAt(index) == '*') {
                index++;
            }
            else {
                // '-' counts as numeric, so "ALA-5" gives residue -5. For "A-B", however, only "-"
                // is collected; parseInt rejects it and the catch returns null.
                for (;;) {
                    if (index == lastIndex) {
                        break;
                    }
                    if (isNumeric(primitiveString.charAt(index))) {
                        index++;
                        continue;
                    }
                    break;
                }
                if (index != indexTmp) {
                    primitiveExpr.setResidueId(Integer.parseInt(primitiveString.substring(indexTmp, index)));
                }
            }
            
            if (index == lastIndex) {
                return primitiveExpr;
            }
            // Anything after the number is the chain id, such as "A" in "ALA12A". It cannot be
            // empty here, but "a_" and "l_" are still rejected.
            String chainString = primitiveString.substring(index);
            if (!isEmptyChainId(chainString)) {
                if (!chainString.equals("*")) {
                    primitiveExpr.setChainId(chainString);
                }
                return primitiveExpr;
            }
            else {
                return null;
            }
        }
        catch (NumberFormatException e) {
            return null;
        }
    }
    
    /***
     * 与えられた文字が数字またはマイナス符号であるかを判定する。
     *
     */
    private static boolean isNumeric(char c) {
        return (c >= '0' && c <= '9') || c == '-';
    }
    
    /**
     * These three strings make parse return null, whether they follow ':' or the residue number.
     */
    private static boolean isEmptyChainId(String chainString) {
        return (chainString.equals("") || chainString.equals("a_") || chainString.equals("l_"));
    }    
}
