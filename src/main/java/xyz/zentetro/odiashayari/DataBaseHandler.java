/*
 * Wraps a local SQLite database of three tables (authors, categories and quotes) and maps their
 * rows to Author, Category and Quote objects. Quotes refer to their author and category by name
 * text, not by id. The quote lists join quotes to authors on authors.name = quotes.author_name, so
 * a quote whose author has no authors row never appears in them. Most methods open a connection,
 * run one insert, update or query, copy the cursor into objects and close the connection before
 * returning. onCreate builds the schema on first open, and onUpgrade drops and rebuilds it.
 */
package xyz.zentetro.odiashayari;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper {
    //database name
    private static final String DATABASE_NAME = "qts";

    //database version
    public static final int DATABASE_VERSION = 1;

    // tables name
    private static final String TABLE_AUTHORS = "authors";
    private static final String TABLE_QUOTES  = "quotes";
    private static final String TABLE_CATEGORIES  = "categories";

    /**
     * No cursor factory is passed; the database file is only created or opened on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each INTEGER PRIMARY KEY aliases the SQLite rowid, so inserts that leave the id out get
        // the next free number. quotes.author_name and category_name hold plain names with no
        // foreign key, so joins match on text equality.
        String CREATE_AUTHORS_TABLE = "CREATE TABLE authors( _id_author INTEGER PRIMARY KEY, name TEXT, file_name TEXT, created_at TEXT )";
        String CREATE_QUOTES_TABLE = "CREATE TABLE quotes(_id INTEGER PRIMARY KEY, author_name TEXT, category_name TEXT, qte TEXT, fav INTEGER, created_at TEXT )";
        String CREATE_CATEGORIES_TABLE = "CREATE TABLE categories( _id_cat INTEGER PRIMARY KEY, name TEXT, file_name TEXT, created_at TEXT )";
        db.execSQL(CREATE_AUTHORS_TABLE);
        db.execSQL(CREATE_QUOTES_TABLE);
        db.execSQL(CREATE_CATEGORIES_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // No foreign keys exist, so the drop order is free; afterwards onCreate recreates empty
        // tables.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AUTHORS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUOTES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CATEGORIES);

        // Create tables again
        onCreate(db);

    }

    /*      Author Table functions  */
    // Adding author
    public void addAuthor(Author author){
        SQLiteDatabase db = this.getWritableDatabase();
        // No id is put, so the id inside the Author object is ignored and SQLite assigns the next
        // rowid.
        ContentValues _values = new ContentValues();
        _values.put("name",  author.getName());
        _values.put("file_name", author.getFileName());
        _values.put("created_at", author.getCreated_at());

        db.insert( TABLE_AUTHORS, null, _values);
        db.close(); // Closing database connection

    }

    // get ALL authors
    public List<Author>  getAllAuthors(CharSequence sequence) {
        List<Author> authors = new ArrayList<Author>();
        // The LEFT JOIN keeps authors without quotes, and COUNT(author_name) counts only non-null
        // matches, so such authors get 0. GROUP BY name folds authors that share a name into one
        // row, and rows with an empty name are skipped.
        String query = "SELECT _id_author, name,file_name,authors.created_at, COUNT(author_name ) AS count FROM authors LEFT JOIN " +
                "quotes ON name = author_name" +
                " WHERE name != '' and " +
                "name LIKE ?  " +
                "GROUP BY name ORDER BY  name ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        // The search text is wrapped in % for a substring match through a bound parameter. For
        // example "ta" becomes "%ta%", and an empty sequence gives "%%", which matches every
        // non-empty name.
        Cursor cursor = db.rawQuery(query, new String[]{"%" + sequence + "%"});
        // go over authors
        try {
            if (cursor != null)
                if(cursor.moveToFirst()) {
                    do {
                        Author author = new Author();
                        // The integer id is read as text and parsed back, so the column must hold
                        // a number for parseInt to succeed.
                        author.setID(Integer.parseInt(cursor.getString(0)));
                        author.setName(cursor.getString(1));

                        author.setFileName(cursor.getString(2));
                        author.setCreated_at(cursor.getString(3));
                        author.setCount(cursor.getString(4));
                        // Adding author to list
                        authors.add(author);
                    } while (cursor.moveToNext());
                }
        } finally {
            // Runs even if parsing a row throws, so the cursor and the connection are released
            // either way.
            cursor.close();
           db.close();
        }

        return authors;
    }


    //get author by id.
    public Author getAuthor(int id)
    {
        SQLiteDatabase db = this.getReadableDatabase();


        // The projection is one string containing commas, which the query builder inserts
        // verbatim, so it still selects the four columns. A row must exist for the id; with no
        // match, moveToFirst leaves the cursor before the first row and the getString calls throw.
        Cursor cursor = db.query(TABLE_AUTHORS, new String[]{"_id_author, name, file_name, created_at"}, " _id_author" +"=?",
                new String[]{String.valueOf(id)}, null, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();

        Author author = new Author( Integer.parseInt(cursor.getString(0)), cursor.getString(1),cursor.getString(2), cursor.getString(3));
        cursor.close();

        return  author;

    }

    public Author getLastAuthor()
    {
        SQLiteDatabase db = this.getReadableDatabase();


        // Sorting ids descending with limit "1" yields the highest id, which is the most recently
        // inserted author because ids are assigned in increasing order. An empty table makes the
        // getString calls throw.
        Cursor cursor = db.query(TABLE_AUTHORS, new String[]{"_id_author, name, file_name, created_at"}, null,
                null, null, null, "_id_author" +" DESC", "1");

        if (cursor != null)
            cursor.moveToFirst();

        Author author = new Author( Integer.parseInt(cursor.getString(0)), cursor.getString(1),cursor.getString(2), cursor.getString(3));
        cursor.close();

        return  author;

    }
    

    /*      Quote Table functions  */
    // get all quotes
    public List<Quote>  getAllQuotes(String limit) {
        List<Quote> qtes = new ArrayList<Quote>();
        // The caller's text is appended right after ORDER BY, so it must be a whole clause such as
        // "LIMIT 20", or empty for all rows. With "LIMIT 20" the result is the first 20 quotes in
        // alphabetical order of their text.
        String query = "SELECT " +
                       "quotes._id, quotes.author_name, quotes.qte, quotes.category_name,fav, authors.file_name " +
                "FROM quotes,authors where authors.name = quotes.author_name  " +
                "ORDER BY quotes.qte "+limit;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor != null)
                if (cursor.moveToFirst()) {
                    do {
                        Quote _qte = new Quote();
                        // Column indexes follow the SELECT list: 2 is the quote text and 3 the
                        // category, so the setters read them out of order on purpose.
                        _qte.setID(Integer.parseInt(cursor.getString(0)));
                        _qte.setName(cursor.getString(1));
                        _qte.setCategory(cursor.getString(3));
                        _qte.setQuote(cursor.getString(2));
                        _qte.setFav(cursor.getString(4));
                        // file_name comes from the joined authors row, so each quote carries its
                        // author's file name.
                        _qte.setFileName(cursor.getString(5));
                        qtes.add(_qte);
                    } while (cursor.moveToNext());
                }
        } finally {
            cursor.close();
            db.close();
        }

        return  qtes;
    }

    // get Qts by Author
    public List<Quote> getQtsByAuthor(String id) {
        List<Quote> qtes = new ArrayList<Quote>();
        // Despite the parameter name, the value is compared to the author name. The bare "name"
        // resolves to authors.name because quotes has no column of that name.
        String query = "SELECT quotes._id, quotes.author_name, " +
                "quotes.qte, quotes.category_name," +
                "fav, authors.file_name  " +
                "FROM quotes,authors where authors.name = quotes.author_name " +
                "AND name = ?  ORDER BY quotes.qte ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        try {
            if (cursor != null)
                if(cursor.moveToFirst()) {
                    do {
                        Quote _qte = new Quote();
                        _qte.setID(Integer.parseInt(cursor.getString(0)));
                        _qte.setName(cursor.getString(1));
                        _qte.setCategory(cursor.getString(3));
                        _qte.setQuote(cursor.getString(2));
                        _qte.setFav(cursor.getString(4));
                        _qte.setFileName(cursor.getString(5));
                        qtes.add(_qte);
                    } while (cursor.moveToNext());
                }
        } finally {
            cursor.close();
            db.close();
        }

        return  qtes;
    }





    //get quote by id from APP TABLE (OFFLINE)
    public Quote getQuote(int id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        // This SELECT places file_name at index 4 and fav at 5, which matches the positional order
        // of the Quote constructor as MainActivity also calls it: id, author, text, category, file
        // name, fav, creation time. The bare _id resolves to quotes._id because authors uses
        // _id_author.
        String query = "SELECT quotes._id, quotes.author_name, " +
                "quotes.qte, quotes.category_name, authors.file_name," +
                "fav , quotes.created_at FROM quotes,authors WHERE authors.name = quotes.author_name " +
                "AND  _id = "+id;

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor != null)
                if (cursor.moveToFirst()) {

                    Quote qt = new Quote(Integer.parseInt(cursor.getString(0)),
                                            cursor.getString(1),
                                            cursor.getString(2), cursor.getString(3),
                                            cursor.getString(4),cursor.getString(5),cursor.getString(6));

                    // Returning from inside try still runs the finally block, so the cursor and
                    // connection are closed before the caller receives the quote.
                    return qt;
                }

        } finally {
            cursor.close();
            db.close();
        }

        return null;

    }

    // Adding Quote to APP TABLE
    public void addQuote(Quote quote){
        SQLiteDatabase db = this.getWritableDatabase();
        // _id is left out so SQLite assigns it. A numeric string such as "0" put into fav is
        // stored as the integer 0 because the column has INTEGER affinity.
        ContentValues _values = new ContentValues();
        _values.put("author_name",  quote.getName());
        _values.put("category_name",  quote.getCategory());
        _values.put("qte",  quote.getQuote());
        _values.put("fav", quote.getFav());
        _values.put("created_at", quote.getCreated_at());
        // Insert
        db.insert(TABLE_QUOTES, null, _values);
        db.close(); // Closing database connection

    }

    public Quote getLastQuote()
    {
        SQLiteDatabase db = this.getReadableDatabase();

        // Returns the quote with the highest _id among those whose author exists. MainActivity
        // treats a null result as an empty database and imports the bundled data.
        String query = "SELECT quotes._id, quotes.author_name, " +
                       "quotes.qte, quotes.category_name, authors.file_name," +
                       "fav , quotes.created_at FROM quotes,authors WHERE authors.name " +
                       "= quotes.author_name ORDER BY quotes._id DESC LIMIT 1 ";

        Cursor cursor = db.rawQuery(query, null);
        try {
            if (cursor != null)
                if (cursor.moveToFirst()) {

                    Quote qt = new Quote();
                    qt.setID(Integer.parseInt(cursor.getString(0)));
                    qt.setName(cursor.getString(1));
                    qt.setQuote(cursor.getString(2));
                    qt.setCategory(cursor.getString(3));
                    qt.setFileName(cursor.getString(4));
                    qt.setFav(cursor.getString(5));
                    qt.setCreated_at(cursor.getString(6));

                    return qt;
                }

        } finally {
            cursor.close();
            db.close();
        }
        return null;
    }


    // get Qts by Category
    public List<Quote> getQuotesByCategory(String id) {
        Quote _qt = null;
        List<Quote> qtes = new ArrayList<Quote>();

        // The parameter holds a category name and is bound into category_name = ?; rows come back
        // sorted by quote text.
        String query = "SELECT quotes._id, quotes.author_name, " +
                "quotes.qte, quotes.category_name," +
                "fav, authors.file_name  " +
                "FROM quotes,authors where authors.name = quotes.author_name " +
                "AND category_name = ? ORDER BY quotes.qte ";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        try {
            // go over each row, build quote and add it to list
            if (cursor.moveToFirst()) {
                do {
                    _qt = new Quote();
                    _qt.setID(Integer.parseInt(cursor.getString(0)));
                    _qt.setName(cursor.getString(1));
                    _qt.setQuote(cursor.getString(2));
                    _qt.setCategory(cursor.getString(3));
                    _qt.setFav(cursor.getString(4));
                    _qt.setFileName(cursor.getString(5));

                    qtes.add(_qt);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }
            return qtes;
    }

    // Updating single quote
    public int updateQuote(Quote quote_obj) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every column is rewritten from the object, _id included with its own value, so fields
        // the caller left unset are written back as whatever the getters return.
        ContentValues values = new ContentValues();
        values.put("_id", quote_obj.getID());
        values.put("author_name", quote_obj.getName());
        values.put("qte", quote_obj.getQuote());
        values.put("category_name", quote_obj.getCategory());
        values.put("fav", quote_obj.getFav());
        values.put("created_at", quote_obj.getCreated_at());

        // updating row
        int i = db.update(TABLE_QUOTES, //table
                values, // column/value
                "_id" +" = ?", // selections
                new String[] { String.valueOf(quote_obj.getID()) }); //selection args

        // update returns the number of rows changed: 1 when the id exists and 0 when it does not.
        return i;
    }


    /*      Category Table functions  */
    // get ALL Categories
    public List<Category>  getAllCategories() {
        Category category = null;
        List<Category> categories = new ArrayList<Category>();
        // Categories without quotes survive the LEFT JOIN with a count of 0; a category with three
        // quotes that name it gets "3". Only name, file name and count are read, so ids and
        // creation times stay unset on these objects.
        String query = "SELECT name, file_name, COUNT(author_name ) AS count FROM categories  " +
                       "LEFT JOIN quotes ON name = category_name  " +
                       "GROUP BY name ORDER BY  name ASC";

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        // go over categories
        try {
            if (cursor.moveToFirst()) {
                do {
                    category = new Category();
                    category.setName(cursor.getString(0));
                    category.setFileName(cursor.getString(1));
                    category.setCount(cursor.getString(2));
                    // Adding category to list

                    categories.add(category);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }

        return categories;
    }


    // Adding category
    public void addCategory(Category category){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues _values = new ContentValues();
        _values.put("name",  category.getName());
        _values.put("file_name", category.getFileName());
        _values.put("created_at", category.getCreated_at());

        // As with authors, the category's own id is not written; SQLite assigns _id_cat.
        db.insert( TABLE_CATEGORIES, null, _values);
        db.close(); // Closing database connection

    }

    public Category getLastCategory()
    {
        SQLiteDatabase db = this.getReadableDatabase();


        // Works like getLastAuthor, ordering by _id_cat. The fifth constructor argument is null
        // because no quote count is loaded here.
        Cursor cursor = db.query(TABLE_CATEGORIES, new String[]{"_id_cat, name, file_name, created_at"}, null,
                                                             null, null, null, "_id_cat" +" DESC", "1");

        if (cursor != null)
            cursor.moveToFirst();

        Category category = new Category( Integer.parseInt(cursor.getString(0)),
                                            cursor.getString(1),
                                            cursor.getString(2),
                                            cursor.getString(3), null);
        cursor.close();

        return  category;

    }

    /*        get Favorites*/
    public List<Quote> getFavorites() {

        Quote _qt = null;
        List<Quote> qtes = new ArrayList<Quote>();

        String query = "SELECT quotes._id, quotes.author_name, " +
                "quotes.qte, quotes.category_name," +
                "fav, authors.file_name  " +
                "FROM quotes,authors where authors.name = quotes.author_name " +
                "AND fav ='1'  ORDER BY name";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);


        try {
            if (cursor.moveToFirst()) {
                do {
                    _qt = new Quote();
                    _qt.setID(Integer.parseInt(cursor.getString(0)));
                    _qt.setName(cursor.getString(1));
                    _qt.setQuote(cursor.getString(2));
                    _qt.setCategory(cursor.getString(3));
                    _qt.setFav(cursor.getString(4));
                    _qt.setFileName(cursor.getString(5));

                    qtes.add(_qt);
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
            db.close();
        }


        return qtes;

    }

}
