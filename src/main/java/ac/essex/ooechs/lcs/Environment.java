package ac.essex.ooechs.lcs;

import ac.essex.ooechs.lcs.representation.Condition;

import java.util.Vector;

/**
 * A problem domain that a learning classifier system acts in.
 */

public abstract class Environment{

    public abstract String getName();


    /**
     * True if a problem takes several actions, until a payoff says it is finished.
     */
    public abstract boolean isMultiStep();


    /**
     * Start a new problem
     */
    public abstract void initialise();


    public abstract InputVector getInput();


    public abstract int getFeatureCount();


    /**
     * When the payoff is finished, initialise must be called to start the next problem.
     */
    public abstract Payoff takeAction(Action action);


    public abstract Vector<Action> getActions();


    public abstract Condition getRandomCondition();


    /**
     * A new condition that matches the given input
     */
    public abstract Condition getConditionToCover(InputVector input);


    public Action getRandomAction(){
        Vector<Action> actions = getActions();
        // Math.random() is below 1, so the index runs from 0 to size - 1, e.g. 0 to 7 for 8
        // actions; an empty vector throws.
        return actions.elementAt((int) (Math.random() * actions.size()));
    }

}
