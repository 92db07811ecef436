/*
 * Keeps a newest-first list of completed download names and persists the whole object by Java
 * serialization to completed.dat in the app's private files directory. load reads the list back,
 * and add inserts a name and rewrites the file at once through save.
 */
package app.storage;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//Manages List of completed downloads 
public class CompletedList implements Serializable{
    public List<String> completed;

    public CompletedList() {
        completed = new ArrayList<>();
    }

    public static CompletedList load(Context context) {
        CompletedList res = new CompletedList();
        File file = new File(context.getFilesDir(), "completed.dat");
        Log.d("alex", "load: "+context.getFilesDir());

        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file);
                 ObjectInputStream ois = new ObjectInputStream(fis)) {
                // On a read or class error the trace is printed and the empty list built above is
                // returned, the same result as when the file is absent.
                res = (CompletedList) ois.readObject();
            } catch (ClassNotFoundException | IOException e) {
                e.printStackTrace();
            }
        }
        return res;
    }

    public void add(Context context,String name) {
        // Index 0 keeps the newest first: adding "a" then "b" gives [b, a].
        this.completed.add(0,name);
        save(context);
    }
    public void save(Context context) {
        File file = new File(context.getFilesDir(), "completed.dat");
        try (FileOutputStream fos = new FileOutputStream(file);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            oos.writeObject(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
