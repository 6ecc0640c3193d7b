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
 * Hands out increasing ids kept in the private file "id". The file holds the next id to return.
 */
public class IdGenerator {

    private static final String filePath = "id";

    /**
     * Get new ID from persistent store
     *
     * @return the new ID
     */
    public static int getNewId(Context context) {
        // Returns -1 if either step fails. On first use the file is absent, so 1 is returned and 2
        // is stored.
        return writeNewId(context, readNewId(context));
    }

    /**
     * Read the ID stored in the internal storage.
     *
     * @return -1 on error, otherwise the ID stored in the internal storage (or, when that file
     * cannot be read, the one after the highest id in the stored birthday list)
     */
    private static int readNewId(Context context) {
        try (FileInputStream fis = context.openFileInput(filePath)) {
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(bis);

            // The file holds a serialized Integer, written by writeObject(id + 1) below.
            int id = (Integer) ois.readObject();

            ois.close();
            bis.close();
            fis.close();

            return id;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // internal storage does not contain file, it is safe to assume to
            // return 1, which is not used until now
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
            // The file is unreadable: the id after the highest one in the stored birthday list is
            // free, and writeNewId then rewrites the file.
            int id = 0;
            ArrayList<DataSet> stored = new StorageHandler(context).loadData();
            if (stored == null) return -1;
            for (DataSet dataSet : stored) id = Math.max(id, dataSet.id);
            return id + 1;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Write the successor of the given ID to the internal storage.
     *
     * @param id      used for write operation as the ID's predecessor
     * @return -1 on error, otherwise the given ID
     */
    private static int writeNewId(Context context, int id) {
        if (id == -1) {
            // id was wrong, do not write back
            return id;
        }
        try (FileOutputStream fos = context.openFileOutput(filePath,
                Context.MODE_PRIVATE)) {
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);

            // Stores the successor, e.g. returns 5 and stores 6. MODE_PRIVATE overwrites the
            // previous content.
            oos.writeObject(id + 1);

            oos.close();
            bos.close();
            fos.close();
            return id;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
