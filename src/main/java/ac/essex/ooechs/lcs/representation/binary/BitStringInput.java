package ac.essex.ooechs.lcs.representation.binary;

import ac.essex.ooechs.lcs.InputVector;

/**
 * Specialisation for bit string inputs.
 * This is still very basic, and more to demonstrate roughly how the class
 * works. There are better ways of implementing this (particularly in terms of
 * speed) but here - at least - it works.
 */

public class BitStringInput extends InputVector{

    protected String s;


    public BitStringInput(String s){
        this.s = s;
    }


    public int getLength(){
        return s.length();
    }


    public double getValue(int index){
        // Every character must be a decimal digit, or parsing throws NumberFormatException.
        return Integer.parseInt("" + s.charAt(index));
    }


    public String toString(){
        return s;
    }
}
