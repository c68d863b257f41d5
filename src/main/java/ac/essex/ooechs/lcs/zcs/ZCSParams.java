package ac.essex.ooechs.lcs.zcs;

/**
 * Default settings shared by ZCS and ZCSSingleStep; fields are public and changed in place.
 */
public class ZCSParams {
    /**
    * number of classifiers
    */
    public int N = 100;
    /**
    * relative proportion of payoff redistributed in the Internal Auction
    * and in the Bucket Brigade
    */
    public double BETA = 0.2;
    /**
    * Tax rate. Should be same as BETA
    */
    public double TAX = BETA;
    /**
    * discount factor, i.e. "inflation"
    */
    public double DISCOUNT = 0.71;
    /**
    * if the total strength of the match set is below this constant
    * fraction of the population's mean strength,
    * covering is triggered to create a new classifier to be added
    * to the population
    */
    public double PHI = 0.5;
    /**
    * probability of running the GA on each step
    */
    public double GA_INCIDENCE = 0.125;
    /**
    * If true, GA is called on match sets instead of action sets
    */
    public boolean GA_ON_MATCH_SET = false;
    /**
    * If true, identical classifiers are merged by increasing their numerosity
    */
    public boolean USE_MACROCLASSIFIERS = true;
}
