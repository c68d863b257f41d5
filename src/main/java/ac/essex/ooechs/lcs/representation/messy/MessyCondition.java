package ac.essex.ooechs.lcs.representation.messy;

import ac.essex.ooechs.lcs.InputVector;
import ac.essex.ooechs.lcs.representation.Condition;
import ac.essex.ooechs.problems.classification.ClassificationEnvironment;

import java.util.Arrays;

/**
 * A condition of genes that each name a feature and an interval of its values; the genes may
 * come in any order, and the condition matches when every gene's feature lies in its interval.
 */

public class MessyCondition extends Condition{

    /**
     * The values lower to upper of one feature.
     */
    protected record Gene(int feature, double lower, double upper){
    }

    protected ClassificationEnvironment environment;
    protected Gene[] genes;


    private MessyCondition(ClassificationEnvironment environment, Gene[] genes){
        this.environment = environment;
        this.genes = genes;
    }


    /**
     * A random condition
     */
    public MessyCondition(ClassificationEnvironment environment){
        // Features may repeat across genes, and then every interval must hold; with NUM_GENES 0
        // the condition matches any input.
        this(environment, new Gene[environment.NUM_GENES]);
        for(int i = 0; i < genes.length; i++){
            genes[i] = randomGene();
        }
    }


    /**
     * A condition that matches the given input
     */
    public MessyCondition(ClassificationEnvironment environment, InputVector input){
        this(environment, new Gene[environment.NUM_GENES]);
        for(int i = 0; i < genes.length; i++){
            int feature = randomFeature();
            double value = input.getValue(feature);
            double min = environment.getMin(feature);
            // The top of the feature's range is min plus range.
            double max = min + environment.getRange(feature);
            // lower is in (min, value] and upper in [value, max), so the input always matches;
            // e.g. value 4 in 0 to 10 gives lower in (0, 4] and upper in [4, 10).
            genes[i] = new Gene(feature, value - Math.random() * (value - min), value + Math.random() * (max - value));
        }
    }


    protected int randomFeature(){
        return (int) (Math.random() * environment.getFeatureCount());
    }


    protected Gene randomGene(){
        int feature = randomFeature();
        double a = environment.getMin(feature) + Math.random() * environment.getRange(feature);
        double b = environment.getMin(feature) + Math.random() * environment.getRange(feature);
        // Ordering the two draws keeps lower at or below upper, else the gene could match nothing.
        return new Gene(feature, Math.min(a, b), Math.max(a, b));
    }


    public boolean matches(InputVector input){
        for(int i = 0; i < genes.length; i++){
            double value = input.getValue(genes[i].feature());
            // Both bounds are inclusive.
            if(value < genes[i].lower() || value > genes[i].upper()){
                return false;
            }
        }
        return true;
    }


    /**
     * The children exchange the parents' genes from a random point on.
     */
    public Condition[] crossover(Condition otherCondition){
        // The other condition must also be a MessyCondition, or the cast throws.
        MessyCondition other = (MessyCondition) otherCondition;
        // A position from 0 to length - 1; at 0 the children are the parents' gene arrays swapped.
        int position = (int) (Math.random() * genes.length);
        // Cloning leaves both parents' arrays unchanged.
        Gene[] genesA = genes.clone();
        Gene[] genesB = other.genes.clone();
        for(int i = position; i < genes.length; i++){
            genesA[i] = other.genes[i];
            genesB[i] = genes[i];
        }
        return new Condition[]{new MessyCondition(environment, genesA), new MessyCondition(environment, genesB)};
    }


    public void mutate(double pMutation){
        for(int i = 0; i < genes.length; i++){
            if(Math.random() < pMutation){
                // The gene is replaced, never changed, which copy relies on.
                genes[i] = randomGene();
            }
        }
    }


    public Condition copy(){
        // genes are never changed, only replaced, so the copy may share them
        return new MessyCondition(environment, genes.clone());
    }


    public boolean equals(Object o){
        // Gene is a record, so genes compare by feature and bounds; the order of genes matters.
        return o instanceof MessyCondition && Arrays.equals(genes, ((MessyCondition) o).genes);
    }

}
