/*
 * Holds one author record: an id, a display name, a file name that AuthorsListAdapter hands to
 * Glide as the thumbnail source, and a creation time and a count, both kept as strings. Being
 * Serializable, an instance can be placed in a Bundle or Intent extra. The fields are
 * package-private, so other classes in this package can read them directly.
 */
package xyz.zentetro.odiashayari;

import java.io.Serializable;

public class Author implements Serializable {
    int _id;
    String _name;
    String _file_name;
    String _created_at;

    String _count;

    // Constructors
    public Author(){

    }
    // constructor
    public Author(int id, String name, String file_name, String created_at, String count){
        this._id = id;
        this._name = name;
        this._file_name = file_name;
        this._created_at = created_at;
        this._count = count;
    }
    // constructor
    public Author(int id, String name, String file_name, String created_at){
        this._id = id;
        this._name = name;
        this._file_name = file_name;
        this._created_at = created_at;

    }
    // getting ID
    public int getID(){
        return this._id;
    }

    // setting id
    public void setID(int id){
        this._id = id;
    }

    // getting name
    public String getName(){
        return this._name;
    }

    // setting name
    public void setName(String name){
        this._name = name;
    }

    // getting file name
    public String getFileName(){
        return this._file_name;
    }

    // setting file name
    public void setFileName(String file_name){
        this._file_name = file_name;
    }

    // getting created_at
    public String getCreated_at(){
        return this._created_at;
    }

    // setting created_at
    public void setCreated_at(String created_at){
        this._created_at = created_at;
    }

    public String getCount() {
        return _count;
    }

    /**
     * Unlike the other setters, this returns the value it stored, so a caller can assign the count
     * and use it in one expression.
     */
    public String setCount(String count) {
        this._count = count;
        return count;
    }
}
