/**
 * Holds a profile's name, which can be read and replaced.
 */
public class User {
    
    String name;
    
    User(String nombre){
        this.name = nombre;
    }

    String getName(){
        return this.name;
    }
    
    void changeName(String newname){
        this.name = newname;
    }
}
