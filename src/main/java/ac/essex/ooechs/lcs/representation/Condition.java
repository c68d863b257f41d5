package ac.essex.ooechs.lcs.representation;

import ac.essex.ooechs.lcs.InputVector;

/**
 * A abstract interface for conditions belonging to various classes,
 * The classed need to take an InputVector as an input and match that
 * to determine the whether the condition is satisfied are not.
 */

public abstract class Condition{

    /**
     * Called to decide whether a classifier applies to the current input.
     */
    public abstract boolean matches(InputVector v);


    /**
     * Returns exactly two offspring; GeneticAlgorithm indexes positions 0 and 1.
     */
    public abstract Condition[] crossover(Condition otherCondition);


    public abstract void mutate(double pMutation);


    /**
     * Must return an independent copy, since the result is mutated in place.
     */
    public abstract Condition copy();


    public abstract boolean equals(Object o);

}
