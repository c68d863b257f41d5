/*
 * Checks the spread of Math.random: it draws an index from 0 to 2 a thousand times and prints the
 * fraction of draws that landed on each.
 */
package ac.essex.ooechs.xcs.selection;

public class RandomTester {

    public static void main(String[] args) {
        int total = 3;
        int runs=1000;

        // count
        int[] count = new int[total];

        for(int i=0; i<runs; i++) {
            // Math.random is below 1, so truncation always yields 0 to total-1.
            count[ (int) (Math.random() * total) ] += 1;
        }

        System.out.println("#, Percent");
        for(int i=0; i<count.length; i++) {
            double currentCount = count[i];
            double percentage = currentCount / runs;

            System.out.println(i + ", " + percentage);
        }
        
    }

}
