/*
 * Feeds a learning classifier system six fixed two-feature samples, labelled class 1 or 2, one at
 * a time in a repeating cycle. An action is rewarded only when its id equals the current sample's
 * class. initialise must run first, because every other method reads data.
 */
package ac.essex.ooechs.problems.classification;

import ac.essex.ooechs.lcs.Action;
import ac.essex.ooechs.lcs.Environment;
import ac.essex.ooechs.lcs.InputVector;
import ac.essex.ooechs.lcs.Payoff;
import ac.essex.ooechs.lcs.representation.Condition;
import ac.essex.ooechs.lcs.representation.messy.MessyCondition;
import ac.essex.ooechs.lcs.zcs.ZCSSingleStep;

import java.util.Vector;

/**
 * A simple Classification environment.
 */
public class ClassificationEnvironment extends Environment {
    
	public int NUM_GENES = 2;
    
    protected Vector<FeatureInput> data;
    
    protected FeatureInput currentFeature;
    protected int cursor = 0;
	
	public String getName() {
		return "Basic Classification Environment";	
	} 
	
	public boolean isMultiStep() {
		return false;
	}
	
	public void initialise() {
		data = new Vector<FeatureInput>();
		data.add(new FeatureInput(new double[]{2,3}, 1));
		data.add(new FeatureInput(new double[]{7,6}, 2));
		data.add(new FeatureInput(new double[]{3,4}, 1));
		data.add(new FeatureInput(new double[]{5,7}, 2));
		data.add(new FeatureInput(new double[]{2,4}, 1));
		data.add(new FeatureInput(new double[]{5,4}, 2));
	}
	
	public int test(ZCSSingleStep zcs) {
		int mistakes = 0;
		
		for(int i = 0; i < data.size(); i++) {
			FeatureInput featureInput = data.elementAt(i);
			Action action = zcs.classify(featureInput);
			
			// A null action, where nothing is chosen for the sample, counts as a mistake, so the
			// result ranges from 0 to data.size().
			if(action == null || action.getId() != featureInput.getClassID())
				mistakes++;
		}
		
		return mistakes;
	}
	
	/**
	 * Smallest value of each feature in data: feature 0 spans 2..7 and feature 1 spans 3..7. Any
	 * other index gives -1.
	 */
	public double getMin(int featureIndex) {
		switch (featureIndex) {
		case 0:
			return 2;
		case 1:
			return 3;
		default:
			return -1;
		}
	}
	
	/**
	 * Span is maximum minus minimum, so 7 - 2 = 5 for feature 0 and 7 - 3 = 4 for feature 1.
	 */
	public double getRange(int featureIndex) {
        switch (featureIndex) {
        case 0:
            return 5;
        case 1:
            return 4;
        default:
            return -1;
        } 
    }
	
	public InputVector getInput() {
		currentFeature = data.elementAt(cursor);
		// Wraps after the last sample, so with six samples the call at index 5 resets cursor to 0.
		cursor++; if(cursor >= data.size()) cursor = 0;
		return currentFeature;
	}
	
	public int getFeatureCount() {
		return 2;
	}
	
	/**
	 * Scores against the sample getInput returned last, so getInput must come first or
	 * currentFeature is null. Both outcomes pass true, and only a matching class earns 100.
	 */
	public Payoff takeAction(Action action) {
		 if(action.getId() == currentFeature.getClassID()) 
	        	return new Payoff(100, true);	
	    else 
	        return new Payoff(0, true);
	}
	
	/**
	 * Ids 1 and 2 are the only class ids used in data.
	 */
	public Vector<Action> getActions() {
		Vector<Action> actions = new Vector<Action>(10);
        
        actions.add(new Action(1));
        actions.add(new Action(2)); 

        return actions;
	}
	
	public Condition getRandomCondition() {
		return new MessyCondition(this);
	}
	
	public Condition getConditionToCover(InputVector input) {
		return new MessyCondition(this, input);
	}
 
}
