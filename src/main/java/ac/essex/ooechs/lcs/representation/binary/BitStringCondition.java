/*
 * Represents a rule condition as a char array of '0', '1' and '#' wildcard symbols, grouped into
 * alleles of alleleSize characters. Conditions are built at random or from an input vector,
 * recombined by one-point crossover on an allele boundary and changed by per-allele mutation. Copy
 * and crossover build new arrays, so offspring never share symbols with their parents. A condition
 * matches an input when each non-wildcard symbol equals the input value at the same index, and its
 * text form is cached until the next mutation.
 */
package ac.essex.ooechs.lcs.representation.binary;

import ac.essex.ooechs.lcs.InputVector;
import ac.essex.ooechs.lcs.representation.Condition;

/**
 * A typical bit string condition, similar (if not identical) to those used
 * in normal XCS
 */

public class BitStringCondition extends Condition{

    /**
     * Chance that a symbol drawn by the random constructors or by mutate is '#'; otherwise '0' and
     * '1' are equally likely.
     */
    public static final double WILDCARD_PROBABILITY = 0.33;

    protected char[] bitString;
    /**
     * Characters per allele; crossover cut points are multiples of it, and mutate writes
     * alleleSize symbols from each allele start, so it expects the array length to be a multiple
     * of it.
     */
    protected int alleleSize;
    /**
     * Cached text for toString; mutate clears it.
     */
    protected String s = null;


    /**
     * Keeps the given array without copying; copy and crossover pass arrays built just for the new
     * condition.
     */
    private BitStringCondition(char[] bitString, int alleleSize){
        this.bitString = bitString;
        this.alleleSize = alleleSize;
    }


    public BitStringCondition(int alleleCount, int alleleSize){
        super();
        this.bitString = new char[alleleCount];
        this.alleleSize = alleleSize;
        for(int i = 0; i < alleleCount; i++){
            if(Math.random() < WILDCARD_PROBABILITY){
                this.bitString[i] = '#';
            }else{
                this.bitString[i] = (Math.random() > 0.5) ? '1' : '0';
            }
        }
    }


    /**
     * Convert the provided InputVector to a bit string.
     *
     * @param input
     * @param alleleSize
     */
    public BitStringCondition(InputVector input, int alleleSize){
        super();
        this.bitString = new char[input.getLength()];
        this.alleleSize = alleleSize;
        for(int i = 0; i < input.getLength(); i++){
            if(Math.random() < WILDCARD_PROBABILITY){
                this.bitString[i] = '#';
            }else{
                // Non-wildcard symbols take the first character of the value's decimal text, so
                // 1.0 gives '1' and 0.0 gives '0'.
                this.bitString[i] = ("" + input.getValue(i)).charAt(0);
            }
        }
    }


    /**
     * Crossover with the other condition where this one is the parent
     *
     * @param otherCondition
     */
    public Condition[] crossover(Condition otherCondition){

        BitStringCondition other = (BitStringCondition) otherCondition;

        // With length 8 and alleleSize 2, a draw of 5 becomes 5/2*2 = 4, so each child takes
        // symbols 0 to 3 from one parent and 4 to 7 from the other; a cut at 0 just swaps the
        // parents' symbols.
        int position = (int) (bitString.length * Math.random());
        position /= alleleSize;
        position *= alleleSize; // force to lie on an allele boundary

        char[] bitStringA = new char[bitString.length];
        char[] bitStringB = new char[bitString.length];
        for(int i = 0; i < bitString.length; i++){
            char a = bitString[i];
            char b = other.bitString[i];
            if(i < position){
                bitStringA[i] = a;
                bitStringB[i] = b;
            }else{
                bitStringA[i] = b;
                bitStringB[i] = a;
            }
        }

        Condition[] newConditions = new Condition[2];
        newConditions[0] = new BitStringCondition(bitStringA, alleleSize);
        newConditions[1] = new BitStringCondition(bitStringB, alleleSize);

        return newConditions;
    }


    public void mutate(double pMutation){
        // The cached text is cleared because the symbols may change below.
        s = null;
        // Each allele is chosen with probability pMutation, and every symbol in a chosen allele is
        // redrawn, so a mutated allele can come out unchanged.
        for(int allele = 0; allele < bitString.length; allele += alleleSize){
            if(Math.random() <= pMutation){
                // perform a mutation on this allele
                for(int i = 0; i < alleleSize; i++){

                    if(Math.random() < WILDCARD_PROBABILITY){
                        this.bitString[allele+i] = '#';
                    }else{
                        this.bitString[allele+i] = Math.random() > 0.5 ? '1' : '0';
                    }

                }
            }
        }
    }


    public Condition copy(){
        char[] copiedBitString = new char[this.bitString.length];
        System.arraycopy(this.bitString, 0, copiedBitString, 0, this.bitString.length);
        return new BitStringCondition(copiedBitString, alleleSize);
    }


    public boolean matches(InputVector input){

        boolean matches = true;

        for(int j = 0; j < bitString.length; j++){
            char c = bitString[j];
            if(c != '#'){
                // Each symbol is parsed as an integer and compared with the input's double value,
                // so '1' matches only exactly 1.0; the first mismatch ends the scan.
                if(Integer.parseInt("" + c) != input.getValue(j)){
                    matches = false;
                    break;
                }
            }
        }
        return matches;
    }


    /**
     * Equality is only symbol-by-symbol over arrays of equal length; alleleSize is not compared.
     */
    public boolean equals(Object other){
        if(other instanceof BitStringCondition){
            BitStringCondition otherCondition = (BitStringCondition) other;
            if(bitString.length != otherCondition.bitString.length){
                return false;
            }else{
                for(int i = 0; i < bitString.length; i++){
                    if(bitString[i] != otherCondition.bitString[i]){
                        return false;
                    }
                }
                return true;
            }
        }else{
            return false;
        }
    }


    public String toString(){
        // The text is built once and reused until mutate clears it.
        if(s == null){
            s = "";
            for(int i = 0; i < bitString.length; i++){
                s += bitString[i];
            }
        }
        return s;
    }

}
