/*
 * Holds one category record: an id, a name, a file name that CategoriesListAdapter loads as the
 * row image, a creation time, and a count stored as a string that the adapter shows padded with
 * spaces. Unlike Author, it does not implement Serializable.
 */
package xyz.zentetro.odiashayari;

public class Category {
    int _id;
    String _name;
    String _fileName;
    String _created_at;
    String _count;

    public Category(){

    }
    /**
     * Sets all five fields. The no-argument constructor leaves the strings null and the id 0.
     */
    public Category(int id, String name, String fileName, String created_at, String count){
        this._id = id;
        this._name = name;
        this._fileName = fileName;
        this._created_at = created_at;
        this._count = count;
    }

    public int getID(){
        return this._id;
    }
    public void setID(int id){
        this._id = id;
    }

    public String getName(){
        return this._name;
    }
    public void setName(String name){
        this._name = name;
    }

    public String getFileName(){
        return this._fileName;
    }
    public void setFileName(String fileName){
        this._fileName = fileName;
    }

    public String getCreated_at(){
        return this._created_at;
    }
    public void setCreated_at(String created_at){
        this._created_at = created_at;
    }

    public String getCount() {
        return _count;
    }

    /**
     * Returns the value it stored, so a caller can assign the count and use it in one expression.
     */
    public String setCount(String count) {
        this._count = count;
        return count;
    }
}
