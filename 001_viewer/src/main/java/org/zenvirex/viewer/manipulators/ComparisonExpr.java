package org.zenvirex.viewer.manipulators;

/**
 * A class for comparison between numeric values.
 *
 */
public abstract class ComparisonExpr extends SelectExpr {
    /** The index of the equal operator. */
    public static final int OP_EQUAL         = 0;
    
    /** The index of the not-equal operator. */
    public static final int OP_NOT_EQUAL     = 1;
    
    /** The index of the larger operator. */
    public static final int OP_LARGER        = 2;
    
    /** The index of the larger-equal operator. */
    public static final int OP_LARGER_EQUAL  = 3;
    
    /** The index of the smaller operator. */
    public static final int OP_SMALLER       = 4;
    
    /** The index of the smaller-equal operator. */
    public static final int OP_SMALLER_EQUAL = 5;
    
    /** The index of the operator. */
    private int _operatorType;
    
    /** The value to compare. */
    private float _value;
    
    /**
     * Set the index of the operator.
     *
     * @param type the index of the operator.
     */
    public void setOperatorType(int type) {
        // No range check is made. A value outside the OP_ constants makes compare always return
        // false.
        _operatorType = type;
    }
    
    /**
     * Return the index of the operator.
     *
     * @return the index of the operator.
     */
    public int getOperatorType() {
        return _operatorType;
    }
    
    /**
     * Set the value to compare.
     *
     * @param value the value to be set.
     */
    public void setValue(float value) {
        _value = value;
    }
    
    /**
     * Return the value to compare.
     *
     * @return the value to compare.
     */
    public float getValue() {
        return _value;
    }
    
    public ComparisonExpr(int operatorType, float value) {
        _operatorType = operatorType;
        _value = value;
    }
    
    /**
     * Compare the given value and the value to be compared using
     * the specified operator.
     *
     * @param test the value to compare.
     * @return <b>true</b> if the value satisfies the comparison
     * condition, <b>false</b> otherwise.
     */
    public boolean compare(float test) {
        // The comparison reads as test OP value, e.g. OP_LARGER with value 2.0 matches 3.0 but not
        // 2.0. A NaN test fails every operator except OP_NOT_EQUAL.
        switch (_operatorType) {
          case OP_EQUAL:
            // Equality is exact on floats, so 1.5 matches 1.5 but 1.4999 does not.
            return test == _value;
          case OP_NOT_EQUAL:
            return test != _value;
          case OP_LARGER:
            return test > _value;
          case OP_LARGER_EQUAL:
            return test >= _value;
          case OP_SMALLER:
            return test < _value;
          case OP_SMALLER_EQUAL:
            return test <= _value;
          // An unknown operator index never matches.
          default:
            return false;
        }
    }
}
