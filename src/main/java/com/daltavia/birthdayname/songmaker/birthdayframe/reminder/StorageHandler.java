package com.daltavia.birthdayname.songmaker.birthdayframe.reminder;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

/**
 * Keeps the birthday list in the private file "birthdays" as a serialized ArrayList of DataSet.
 */
public class StorageHandler {

    private static final String filePath = "birthdays";
    private Context context;

    public StorageHandler(Context context) {
        this.context = context;
    }

    /**
     * @return the saved list, an empty list if nothing was saved yet, null if the file cannot be
     * read
     */
    public ArrayList<DataSet> loadData() {
        try (FileInputStream fis = context.openFileInput(filePath)) {
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(bis);

            ArrayList<DataSet> data = (ArrayList<DataSet>) ois.readObject();

            ois.close();
            bis.close();
            fis.close();

            return data;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // nothing saved yet
            return new ArrayList<>();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the list over the previous content.
     */
    public void saveData(ArrayList<DataSet> data) {
        try (FileOutputStream fos = context.openFileOutput(filePath,
                Context.MODE_PRIVATE)) {
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);

            oos.writeObject(data);

            oos.close();
            bos.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
