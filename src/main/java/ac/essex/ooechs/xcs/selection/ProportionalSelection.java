/*
 * Picks an index at random, with probability proportional to its weight. Weights are fed in order
 * through add, which fills the next slot and keeps a running total. select then draws a number in
 * [0, total) and returns the first index whose cumulative weight reaches it. main compares the
 * observed frequencies against three fixed weights.
 */
package ac.essex.ooechs.xcs.selection;

public class ProportionalSelection {

    protected double[] weights;
    protected double total;
    protected int currentIndex;
    
    public ProportionalSelection(int instances) {
        this.weights = new double[instances];

        this.total = 0;
        this.currentIndex = 0;
    }

    /**
     * Fills slots in call order; calling this more times than the constructor's count throws
     * ArrayIndexOutOfBoundsException.
     */
    public void add(double weight) {
        total += weight;

        // add weight
        weights[currentIndex] = weight;
        
        currentIndex++;
    }

    public int select() {
        double randomNumber = Math.random() * total;

        // walk the cumulative weights until they pass the random number
        int i=0;
        double total = weights[i];

        // With weights 0.75, 0.2, 0.05 and a draw of 0.8, the sum 0.75 is too small, so i becomes
        // 1; the sum 0.95 then reaches 0.8 and 1 is returned. The length guard keeps i within the
        // array.
        while (randomNumber > total && i < weights.length -1) {
            i++;
            total += weights[i];
        }

        return i;
    }

    public static void main(String[] args) {
        int runs=10000;
        double[] weights = new double[]{0.75, 0.2, 0.05};

        ProportionalSelection s = new ProportionalSelection(3);

        for(int i=0; i<weights.length; i++) {
            double weight = weights[i];
            s.add(weight);
        }

        int[] counts = new int[weights.length];

        // run tests
        for(int i=0; i<runs; i++) {
            int index = s.select();
            counts[index] += 1;
        }

        // print results
        System.out.println("#, Expected, Actual");
        for(int i=0; i<weights.length; i++) {
            double weight = weights[i];
            double count = counts[i];
            // The observed share of runs, printed beside its weight for comparison.
            double percent = count / runs;
            
            System.out.println(i + ", " + weight + ", " + percent);
        }
        
    }

}
