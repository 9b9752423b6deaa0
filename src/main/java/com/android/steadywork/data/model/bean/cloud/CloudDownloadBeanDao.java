/*
 * Maps CloudDownloadBean objects to the CLOUD_DOWNLOAD_BEAN table for greenDAO, with id as the
 * Long primary key. createTable and dropTable manage the schema. bindValues writes the nine fields
 * into statement parameters 1 to 9, and readEntity reads them back from cursor columns offset+0 to
 * offset+8 in the same order. Property indexes, table column order, bind positions and cursor
 * offsets must stay aligned, so adding a column means changing all four. After an insert the
 * generated row id is copied into the entity.
 */
package com.android.steadywork.data.model.bean.cloud;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class CloudDownloadBeanDao extends AbstractDao<CloudDownloadBean, Long> {

  public static final String TABLENAME = "CLOUD_DOWNLOAD_BEAN";

  /**
   * Properties of entity CloudDownloadBean.<br/>
   * Can be used for QueryBuilder and for referencing column names.
   */
  public static class Properties {
    /**
     * The first argument is the column position used by the cursor offsets below; Id is the only
     * primary key and maps to _id.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");
    public final static Property FileUrl = new Property(2, String.class, "fileUrl", false, "FILE_URL");
    public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
    /**
     * Primitive long and int properties match NOT NULL columns; Id and the String properties may
     * be null.
     */
    public final static Property FileSize = new Property(4, long.class, "fileSize", false, "FILE_SIZE");
    public final static Property DownloadSize = new Property(5, long.class, "downloadSize", false, "DOWNLOAD_SIZE");
    public final static Property Password = new Property(6, String.class, "password", false, "PASSWORD");
    public final static Property Status = new Property(7, int.class, "status", false, "STATUS");
    public final static Property TimeStamp = new Property(8, long.class, "timeStamp", false, "TIME_STAMP");
  }


  public CloudDownloadBeanDao(DaoConfig config) {
    super(config);
  }
  
  /**
   * Passes the session to the superclass along with the config.
   */
  public CloudDownloadBeanDao(DaoConfig config, DaoSession daoSession) {
    super(config, daoSession);
  }

  /** Creates the underlying database table. */
  public static void createTable(Database db, boolean ifNotExists) {
    // With ifNotExists true, both the table and its unique index on FILE_PATH get IF NOT EXISTS,
    // so running this against an existing schema does nothing instead of failing.
    String constraint = ifNotExists? "IF NOT EXISTS ": "";
    // AUTOINCREMENT on _id keeps SQLite from reusing the id of a deleted row.
    db.execSQL("CREATE TABLE " + constraint + "\"CLOUD_DOWNLOAD_BEAN\" (" + //
        "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
        "\"FILE_NAME\" TEXT," + // 1: fileName
        "\"FILE_URL\" TEXT," + // 2: fileUrl
        "\"FILE_PATH\" TEXT," + // 3: filePath
        "\"FILE_SIZE\" INTEGER NOT NULL ," + // 4: fileSize
        "\"DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 5: downloadSize
        "\"PASSWORD\" TEXT," + // 6: password
        "\"STATUS\" INTEGER NOT NULL ," + // 7: status
        "\"TIME_STAMP\" INTEGER NOT NULL );"); // 8: timeStamp
    // Add Indexes
    db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_CLOUD_DOWNLOAD_BEAN_FILE_PATH ON \"CLOUD_DOWNLOAD_BEAN\"" +
        " (\"FILE_PATH\" ASC);");
  }

  /** Drops the underlying database table. */
  public static void dropTable(Database db, boolean ifExists) {
    // Dropping the table also removes its index in SQLite.
    String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLOUD_DOWNLOAD_BEAN\"";
    db.execSQL(sql);
  }

  @Override
  public final void bindValues(DatabaseStatement stmt, CloudDownloadBean entity) {
    // Clearing first resets every parameter to NULL, so a field skipped below is written as NULL
    // rather than the previous entity's value.
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      // A null id leaves parameter 1 NULL, and SQLite then assigns the next AUTOINCREMENT value.
      stmt.bindLong(1, id);
    }
 
    String fileName = entity.getFileName();
    if (fileName != null) {
      stmt.bindString(2, fileName);
    }
 
    String fileUrl = entity.getFileUrl();
    if (fileUrl != null) {
      stmt.bindString(3, fileUrl);
    }
 
    String filePath = entity.getFilePath();
    if (filePath != null) {
      stmt.bindString(4, filePath);
    }
    // Primitive fields are always bound; their zero defaults satisfy the NOT NULL columns.
    stmt.bindLong(5, entity.getFileSize());
    stmt.bindLong(6, entity.getDownloadSize());
 
    String password = entity.getPassword();
    if (password != null) {
      stmt.bindString(7, password);
    }
    stmt.bindLong(8, entity.getStatus());
    stmt.bindLong(9, entity.getTimeStamp());
  }

  @Override
  public final void bindValues(SQLiteStatement stmt, CloudDownloadBean entity) {
    stmt.clearBindings();
 
    Long id = entity.getId();
    if (id != null) {
      stmt.bindLong(1, id);
    }
 
    String fileName = entity.getFileName();
    if (fileName != null) {
      stmt.bindString(2, fileName);
    }
 
    String fileUrl = entity.getFileUrl();
    if (fileUrl != null) {
      stmt.bindString(3, fileUrl);
    }
 
    String filePath = entity.getFilePath();
    if (filePath != null) {
      stmt.bindString(4, filePath);
    }
    stmt.bindLong(5, entity.getFileSize());
    stmt.bindLong(6, entity.getDownloadSize());
 
    String password = entity.getPassword();
    if (password != null) {
      stmt.bindString(7, password);
    }
    stmt.bindLong(8, entity.getStatus());
    stmt.bindLong(9, entity.getTimeStamp());
  }

  @Override
  public Long readKey(Cursor cursor, int offset) {
    // Reads the key from the first column at the offset; a NULL _id gives null.
    return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
  }    

  /** @inheritdoc */
  @Override
  public CloudDownloadBean readEntity(Cursor cursor, int offset) {
    // Columns are read starting at offset. Nullable columns turn NULL into null, and NOT NULL
    // columns are read directly as primitives.
    CloudDownloadBean entity = new CloudDownloadBean( //
        cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
        cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
        cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fileUrl
        cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
        cursor.getLong(offset + 4), // fileSize
        cursor.getLong(offset + 5), // downloadSize
        cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // password
        cursor.getInt(offset + 7), // status
        cursor.getLong(offset + 8) // timeStamp
    );
    return entity;
  }
     
  /** @inheritdoc */
  @Override
  public void readEntity(Cursor cursor, CloudDownloadBean entity, int offset) {
    // Overwrites every mapped field of an existing entity in place; isSelected keeps its current
    // value.
    entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    entity.setFileUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    entity.setFileSize(cursor.getLong(offset + 4));
    entity.setDownloadSize(cursor.getLong(offset + 5));
    entity.setPassword(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    entity.setStatus(cursor.getInt(offset + 7));
    entity.setTimeStamp(cursor.getLong(offset + 8));
  }

  /** @inheritdoc */
  @Override
  public final Long updateKeyAfterInsert(CloudDownloadBean entity, long rowId) {
    // rowId is the id SQLite generated for the insert. Storing it gives the entity the key that
    // later updates and deletes use.
    entity.setId(rowId);
    return rowId;
  }
  
  /** @inheritdoc */
  @Override
  public Long getKey(CloudDownloadBean entity) {
    // A null entity yields a null key instead of throwing.
    if(entity != null) {
      return entity.getId();
    } else {
      return null;
    }
  }

  /** @inheritdoc */
  @Override    
  public boolean hasKey(CloudDownloadBean entity) {
    // True once an id is set, whether by insert or by the caller; the entity itself must not be
    // null here.
    return entity.getId() != null;
  }

  /** @inheritdoc */
  @Override
  public final boolean isEntityUpdateable() {
    // Returning true lets greenDAO update existing rows for this entity as well as insert and
    // delete them.
    return true;
  }
  
}
