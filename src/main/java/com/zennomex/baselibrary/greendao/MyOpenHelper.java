package com.zennomex.baselibrary.greendao;

import android.content.Context;
import android.util.Log;

import com.zennomex.baselibrary.greendao.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database. The tables only hold caches that the app fills again from the
 * server or from files on disk, so a schema upgrade drops and recreates every table.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {

    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by recreating all tables");
        // Drop comes first and onCreate builds the current schema on the empty database. Nothing
        // is migrated, so every cached row is lost.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
