package ac.essex.ooechs.lcs;

/**
 * The reward an environment gives for an action, and whether the problem is finished.
 */

public class Payoff{

    protected double amount;
    protected boolean finished;


    /**
     * A finished payoff ends the problem; a move that does not finish gives false.
     */
    public Payoff(double amount, boolean finished){
        this.amount = amount;
        this.finished = finished;
    }


    public double getAmount(){
        return amount;
    }


    public boolean isFinished(){
        return finished;
    }

}
