package xyz.zentetro.odiashayari;

import java.io.Serializable;

/**
 * One quote row: the author and category are kept by name; fav is "1" for a favourite, "0"
 * otherwise. Serializable so a list of quotes can be put into a Bundle.
 */
public class Quote implements Serializable {
    /**
     * Package-private fields, set by the constructors or setters; none is checked or required.
     */
    int _id;
    String _name;
    String _quote;
    String _category;
    String _file_name;
    /**
     * A string, not a boolean: "1" or "0", as stored.
     */
    String _fav;
    String _created_at;

    /**
     * Leaves every field at its default (id 0, strings null) until the setters fill it.
     */
    public Quote(){

    }
    // constructor, in the column order of DataBaseHandler.getQuote
    public Quote(int id, String name, String quote, String category, String file_name, String fav, String created_at){
        this._id = id;
        this._name = name;
        this._quote = quote;
        this._category = category;
        this._file_name = file_name;
        this._fav = fav;
        this._created_at = created_at;
    }

    public int getID(){
        return this._id;
    }
    public void setID(int id){
        this._id = id;
    }

    // getting author name
    public String getName(){
        return this._name;
    }
    public void setName(String name){
        this._name = name;
    }

    public String getQuote(){
        return this._quote;
    }
    public void setQuote(String quote){
        this._quote = quote;
    }

    public String getCategory(){
        return this._category;
    }
    public void setCategory(String category){
        this._category = category;
    }

    // getting the author's file name
    public String getFileName(){
        return this._file_name;
    }
    public void setFileName(String file_name){
        this._file_name = file_name;
    }

    public String getFav(){
        return this._fav;
    }
    public void setFav(String fav){
        this._fav = fav;
    }

    /**
     * Kept as the stored text; never parsed here.
     */
    public String getCreated_at(){
        return this._created_at;
    }
    public void setCreated_at(String created_at){
        this._created_at = created_at;
    }
}
