/*
 * Roulette-wheel selection: weights are loaded one by one into a fixed array, and chooseIndex
 * returns an index with probability proportional to its weight; main samples it to compare
 * observed shares with expected ones.
 */
package ac.essex.ooechs.lcs.util;

public class ProportionalSelection {
    protected double[] weights;
    protected double total;
    protected int currentIndex;

    public ProportionalSelection(int instances) {
        this.weights = new double[instances];
        this.total = 0;
        currentIndex = 0;
    }

    /**
     * Call at most as many times as the constructor's instances count; each call fills the next
     * slot and raises the total.
     */
    public void addWeight(double weight) {
        total += weight;
        weights[currentIndex] = weight;
        currentIndex++;
    }

    /**
     * Draws a point in [0, total) and walks the cumulative sums until one reaches it: with weights
     * 0.75, 0.20 and 0.05, a draw of 0.8 passes 0.75, is reached by 0.95 and returns 1. The local
     * total is the running sum, and the loop stops at the last index.
     */
    public int chooseIndex() {
        double randomNumber = Math.random() * total;

        int i = 0;
        double total = weights[i];

        while (randomNumber > total && i < weights.length - 1) {
            i++;
            total += weights[i];
        }

        return i;
    }

    public static void main(String[] args) {
        int runs = 10000;
        double[] weights = new double[]{0.75, 0.20, 0.05};

        ProportionalSelection s = new ProportionalSelection(3);

        for (int i = 0; i < weights.length; i++) {
            double weight = weights[i];
            s.addWeight(weight);
        }

        int[] counts = new int[weights.length];
        for (int i = 0; i < runs; i++) {
            int index = s.chooseIndex();
            counts[index]++;
        }

        System.out.println("#, Expected, Actual");
        for (int i = 0; i < weights.length; i++) {
            double weight = weights[i];
            double count = counts[i];
            double percent = count / runs;
            System.out.println(i + ", " + weight + ", " + percent);
        }
    }
}
