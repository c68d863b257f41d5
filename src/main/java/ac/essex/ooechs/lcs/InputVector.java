package ac.essex.ooechs.lcs;

/**
 * Abstract wrapper for input.
 * TODO Better InputVector?
 */

public abstract class InputVector{


    /**
     * The number of elements in this input vector
     * Does not have to be fixed.
     */
    public abstract int getLength();


    /**
     * Index must lie in the range 0 to getLength() - 1.
     */
    public abstract double getValue(int i);

}
