/*
 * Loads stored Book records for a list of ids on a background thread and hands unmanaged copies to
 * a callback when done. A static helper turns one stored Book into a plain object through a Gson
 * round-trip.
 */
package realm;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.realm.Realm;

import java.util.ArrayList;

import gardevan.skc.com.backend.model.Book;

public class MyListBookLoaderAsyncTask extends AsyncTask<String,String, ArrayList<Book>> {
    private ArrayList<String> mBookIds;
    private MyListBookLoaderCallBack myListBookLoaderCallBack;

    public MyListBookLoaderAsyncTask(MyListBookLoaderCallBack myListBookLoaderCallBack, ArrayList<String> bookIds) {
        mBookIds = bookIds;
        this.myListBookLoaderCallBack = myListBookLoaderCallBack;
    }

    @Override
    protected ArrayList<Book> doInBackground(String... strings) {
        Realm realm = Realm.getDefaultInstance();
        ArrayList<Book> books = new ArrayList<>();
        try {
            // Ids with no matching book are skipped, so the result can be shorter than the id
            // list. An exception stops the loop, but the books gathered so far are still returned.
            for (String string : mBookIds) {
                Book realmBook = realm.where(Book.class).equalTo("book_id", string).findFirst();
                if (realmBook != null){
                    // The detached copy stays usable after the instance is closed in the finally
                    // block.
                    Book detachedBook = realm.copyFromRealm(realmBook);
                    books.add(detachedBook);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }finally {
            realm.close();
        }

        return books;
    }

    @Override
    protected void onPostExecute(ArrayList<Book> books) {
        super.onPostExecute(books);
        // Success is always reported as true, even when the list is empty or loading stopped
        // early.
        myListBookLoaderCallBack.didCompletedLoadingMyList(true, books);
    }

    public static Book bookFrom(Book realmObject) {
        Realm realm = Realm.getDefaultInstance();
        Book book;
        Book detachedBook = realm.copyFromRealm(realmObject);
        //We need to convert the realm object to JSON and then to standard POJO
        Gson gson = new Gson();
        String json = gson.toJson(detachedBook);
        GsonBuilder gsonBuilder = new GsonBuilder();
        gson = gsonBuilder.create();
        book = gson.fromJson(json, Book.class);
        //Lets close the local realm instance before returning
        realm.close();
        return book;
    }

}
