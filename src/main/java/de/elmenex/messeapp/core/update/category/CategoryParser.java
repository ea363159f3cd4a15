/*
 * Parses a nested category XML tree, read from the webservice or from a file, into one database
 * table described by a CategoryFields object. Each category element becomes a row holding its id,
 * its name, an optional alias and, for nested elements, the id of the enclosing category. The
 * whole document is written in a single transaction that is rolled back on any parse error or on
 * cancellation. The static start methods create a new parser for each read; the file variant takes
 * a TaskGraphNode for cancellation and returns whether the parse succeeded.
 */
package de.elmenex.messeapp.core.update.category;

import android.content.ContentValues;
import android.util.Log;

import de.elmenex.messeapp.core.database.MesseDatabase;
import de.elmenex.messeapp.core.database.ValuesCache;
import de.elmenex.messeapp.core.update.XmlReader;
import de.elmenex.messeapp.core.taskgraph.TaskGraphNode;
import de.elmenex.messeapp.core.sync.tasks.CanceledException;

import java.io.IOException;
import java.io.Reader;

import org.xmlpull.v1.XmlPullParserException;

public class CategoryParser extends XmlReader {

  private String logTag = "CategoryParser";
  private final ValuesCache valuesCache = ValuesCache.getInstance();
  private final CategoryFields categoryConfig;
  private static final String aliasTag = "alias";
  private static final String aliasColumn = "CategoryIdAlias";
  /**
   * Null when the parser is built by the two-argument constructor, as startWebserviceRead does; in
   * that case isCancelled always returns false.
   */
  private TaskGraphNode cancelSignal;

  public CategoryParser(MesseDatabase database, CategoryFields categoryConfig) {
    super(database);
    this.categoryConfig = categoryConfig;
    // Appends the label so log lines name the tree, for example "CategoryParser Category" with the
    // default label.
    logTag = logTag + " " + this.categoryConfig.categoryLabel;
  }

  public CategoryParser(MesseDatabase database, CategoryFields categoryConfig, TaskGraphNode cancelSignal) {
    this(database, categoryConfig);
    this.cancelSignal = cancelSignal;
  }

  public static void startWebserviceRead(MesseDatabase database, CategoryFields categoryConfig) {
    new CategoryParser(database, categoryConfig).readFromWebservice();
  }

  public static boolean startFileRead(MesseDatabase database, CategoryFields categoryConfig, TaskGraphNode cancelSignal, String fileName) {
    return new CategoryParser(database, categoryConfig, cancelSignal).readFromFile(fileName);
  }

  /**
   * Returns nothing: errors from opening or parsing are logged, and the result of parseDocument is
   * not passed on.
   */
  private void readFromWebservice() {
    Reader reader = null;
    try {
      Log.i(logTag, "readCategorysFromWebservice URL=" + categoryConfig.placeholder);
      reader = openReader(categoryConfig.placeholder);
      setInput(reader);
      parseDocument();
    } catch (Exception e) {
      Log.e(logTag, "readCategorysFromWebservice failed: IOException: " + e);
    } finally {
      if (reader != null)
        try {
          reader.close();
        } catch (IOException e) {
          Log.e(logTag, "readCategorysFromWebservice: cannot close input stream:" + e);
        }
    }
  }

  /**
   * Works like readFromWebservice but returns the result of parseDocument; it also returns false
   * when the file cannot be opened, since the exception leaves success false.
   */
  private boolean readFromFile(String fileName) {
    boolean success = false;
    Reader reader = null;

    try {
      Log.i(logTag, "readCategorysFromFile fn=" + fileName);
      reader = openFile(fileName);
      setInput(reader);
      success = parseDocument();
    } catch (Exception e) {
      Log.e(logTag, "readCategorysFromFile failed: IOException: " + e);
    } finally {
      if (reader != null)
        try {
          reader.close();
        } catch (IOException e) {
          Log.e(logTag, "readCategorysFromFile: cannot close input stream:" + e);
        }
    }
    return success;
  }

  private boolean parseDocument() {
    boolean success;
    try {
      // All inserts share this transaction; any thrown exception, including CanceledException,
      // rolls back every row of the document.
      database.beginTransaction();
      // Anything before the first categories element is skipped, and top-level categories get a
      // null parent.
      skipToStartTag(categoryConfig.categoriesTag);
      parseCategories(null);
      database.commitTransaction();
      success = true;
    } catch (Exception e) {
      Log.e(logTag, "parseCategorysDocument() failed: " + e.toString());
      database.rollbackTransaction();
      success = false;
    }
    return success;
  }

  private void parseCategories(String parentCategoryID) throws CanceledException, IOException, XmlPullParserException {
    parser.nextTag();
    // Cancellation is checked only before each top-level category; nested children are parsed
    // without a check.
    while (isStartTag(categoryConfig.categoryTag)) {
      if (isCancelled())
        throw new CanceledException();
      parseCategory(parentCategoryID);
    }
    skipPastEndTag(categoryConfig.categoriesTag);
  }

  /**
   * Handles nested siblings without a cancel check; the loop continues only while, after each
   * category, the parser stands on another category start tag.
   */
  private void parseChildren(String parentCategoryID) throws IOException, XmlPullParserException {
    while (isStartTag(categoryConfig.categoryTag)) {
      parseCategory(parentCategoryID);
    }
  }

  /**
   * For example, <cat id="1" name="A"><cat id="2" name="B"/></cat> inserts row 1 without a parent,
   * then row 2 with parent 1; each row is inserted before its children are read.
   */
  private void parseCategory(String parentCategoryID) throws IOException, XmlPullParserException {
    String categoryID = parser.getAttributeValue(null, categoryConfig.idAttribute);
    String categoryName = parser.getAttributeValue(null, categoryConfig.nameAttribute);
    String categoryIdAlias = parser.getAttributeValue(null, aliasTag);
    insertCategory(categoryID, categoryName, parentCategoryID, categoryIdAlias);
    parser.nextTag();
    if (isStartTag(categoryConfig.categoryTag)) {
      parseChildren(categoryID);
    }
    skipPastEndTag(categoryConfig.categoryTag);
  }

  private void insertCategory(String itemId, String name, String parent, String alias) {
    // Values come from a shared cache and are returned in the finally block, so this object must
    // not be kept after the insert.
    ContentValues newCategory = valuesCache.obtain();
    newCategory.put(categoryConfig.idColumn, itemId);
    newCategory.put(categoryConfig.nameColumn, name);
    if (alias != null) {
      // The alias column name is fixed, unlike the configured columns.
      newCategory.put(aliasColumn, alias);
    }
    if (parent != null) {
      newCategory.put(categoryConfig.parentIdColumn, parent);
    }
    
    try {
        // A negative row id counts as failure; the error is logged and swallowed, so one bad row
        // neither stops parsing nor rolls back the transaction.
        if (database.insertRow(categoryConfig.tableName, newCategory) < 0) {
            throw new Exception();
        }
    } catch (Exception e) {
        Log.e(logTag, "Error inserting category: " + itemId + " / " + name);
    } finally {
      valuesCache.release(newCategory);
    }
  }

  private boolean isCancelled() {
    return cancelSignal != null ? cancelSignal.isCancelled() : false;
  }

}
