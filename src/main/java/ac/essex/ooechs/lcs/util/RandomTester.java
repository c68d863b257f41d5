/*
 * Checks Math.random by mapping 1000 draws onto buckets 0 to 2 and printing each bucket's share,
 * which should be near one third.
 */
package ac.essex.ooechs.lcs.util;

public class RandomTester {
    public static void main(String[] args) {
        int total = 3;

        int runs = 1000;

        int[] count = new int[total];

        for (int i = 0; i < runs; i++) {
            // Math.random() is below 1, so the cast gives an index from 0 to total - 1.
            count[(int) (Math.random() * total)]++;
        }

        System.out.println("#, Percent");
        for (int i = 0; i < count.length; i++) {
            double countValue = count[i];
            double percentage = countValue / runs;
            System.out.println(i + ", " + percentage);
        }

    }
}
