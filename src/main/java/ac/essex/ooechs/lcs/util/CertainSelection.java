/*
 * Sums weights per action over repeated addWeight calls, then picks the action with the largest
 * sum, without any randomness.
 */
package ac.essex.ooechs.lcs.util;

import ac.essex.ooechs.lcs.Action;

import java.util.Enumeration;
import java.util.Hashtable;

public class CertainSelection {
    protected Hashtable<Action, Double> actions;

    public CertainSelection() {
        this.actions = new Hashtable<>();
    }

    /**
     * A weight for an action already stored is added to its sum, so two calls with 0.3 and 0.4
     * leave 0.7.
     */
    public void addWeight(Action action, double weight) {
        Double w = actions.get(action);
        if (w == null) {
            actions.put(action, weight);
        } else {
            actions.put(action, w + weight);
        }
    }

    /**
     * Returns null when the table is empty or no sum is above zero; on a tie, the first key in
     * Hashtable enumeration order wins, because the test is strictly greater.
     */
    public Action chooseAction() {
        Enumeration<Action> e = actions.keys();
        Action chosen = null;
        double highest = 0;
        while (e.hasMoreElements()) {
            Action action = e.nextElement();
            double weight = actions.get(action);
            if (weight > highest) {
                chosen = action;
                highest = weight;
            }

        }

        return chosen;
    }
}
