package ac.essex.ooechs.lcs;

/**
 * An action an environment accepts, known by its id; two actions with the same id are equal.
 */

public class Action{

    /**
     * Equality and hashing rest on this id alone.
     */
    protected int id;


    public Action(int id){
        this.id = id;
    }


    public int getId(){
        return id;
    }


    public boolean equals(Object o){
        return o instanceof Action && ((Action) o).id == id;
    }


    /**
     * The hash is the id, so equal actions hash alike as keys in sets and maps.
     */
    public int hashCode(){
        return id;
    }

}
